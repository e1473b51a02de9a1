/*
 * Supplies one shared Cipher, creating a DefaultCipher lazily on first request.
 */
package jp.elvivan.android.sdk.crypto;

import jp.elvivan.android.sdk.internal.crypto.DefaultCipher;

/**
 * {@link Cipher}を提供するクラス。
 */
public class CipherProvider {
    private static volatile Cipher instance;

    private CipherProvider() {
    }

    public static final Cipher getInstance() {
        // Double-checked locking: the volatile field and the second null check inside the lock
        // keep racing threads from creating two instances.
        if (instance == null) {
            synchronized (CipherProvider.class) {
                if (instance == null) {
                    instance = new DefaultCipher();
                }
            }
        }
        return instance;
    }

}
