/*
 * The two String methods wrap the byte methods: encrypt turns the text into UTF-8 bytes and
 * Base64-encodes the result without line breaks, and decrypt undoes both steps. Both byte methods
 * get the key for their type from keyFor, which reads it from shared preferences or first creates
 * and writes it there. Ciphertext therefore stays readable across restarts as long as those
 * preferences remain. Crypto failures and malformed Base64 input come back as null rather than as
 * an exception.
 */
package jp.elvivan.android.sdk.internal.crypto;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import jp.elvivan.android.sdk.crypto.Cipher;

/**
 * AES/CBC による既定の{@link Cipher}。
 * Each type has its own random key, made on first use and kept in the app's private preferences.
 * Output is the random IV followed by the cipher text (Base64 for strings). A target that cannot
 * be decrypted gives null.
 */
public class DefaultCipher implements Cipher {
    private static final String PREFS_NAME = "jp.elvivan.android.sdk.crypto";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * One AES block; each output starts with this many IV bytes, which decryptBytes reads back as
     * the IV.
     */
    private static final int IV_LENGTH = 16;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final SecureRandom random = new SecureRandom();

    @Override
    public String encrypt(Context context, int type, String target) {
        if (target == null) {
            return null;
        }
        final byte[] encrypted = encryptBytes(context, type, target.getBytes(UTF_8));
        return encrypted == null ? null : Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    @Override
    public byte[] encryptBytes(Context context, int type, byte[] target) {
        if (target == null) {
            return null;
        }
        try {
            final byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV on every call makes two encryptions of the same text differ.
            random.nextBytes(iv);
            final javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(TRANSFORMATION);
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, keyFor(context, type), new IvParameterSpec(iv));
            final byte[] body = cipher.doFinal(target);
            // PKCS5 padding always adds 1 to 16 bytes. A 5-byte input gives a 16-byte body and 32
            // bytes out, and a 16-byte input gives a 32-byte body and 48 bytes out.
            final byte[] out = new byte[IV_LENGTH + body.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return out;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    @Override
    public String decrypt(Context context, int type, String target) {
        if (target == null) {
            return null;
        }
        final byte[] decrypted;
        try {
            decrypted = decryptBytes(context, type, Base64.decode(target, Base64.NO_WRAP));
        } catch (IllegalArgumentException e) {
            return null;
        }
        return decrypted == null ? null : new String(decrypted, UTF_8);
    }

    @Override
    public byte[] decryptBytes(Context context, int type, byte[] target) {
        // An array of 16 bytes or fewer holds at most the IV and no cipher block, so it is refused
        // before the cipher is set up.
        if (target == null || target.length <= IV_LENGTH) {
            return null;
        }
        try {
            final javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(TRANSFORMATION);
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, keyFor(context, type),
                    new IvParameterSpec(target, 0, IV_LENGTH));
            // Decrypts only the bytes after the IV. A wrong key or damaged data usually fails the
            // padding check with a GeneralSecurityException and ends in the catch.
            return cipher.doFinal(target, IV_LENGTH, target.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /**
     * Synchronized on the class, so two threads asking for a new type cannot each generate and
     * store a different key. Type 3, for example, is stored under the name key_3.
     */
    private static synchronized SecretKey keyFor(Context context, int type) throws GeneralSecurityException {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final String name = "key_" + type;
        final String stored = prefs.getString(name, null);
        if (stored != null) {
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        final KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        final SecretKey key = generator.generateKey();
        // commit writes synchronously, so the key is saved before any data encrypted with it is
        // returned.
        prefs.edit().putString(name, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).commit();
        return key;
    }
}
