/*
 * Produces lowercase hex MD5 digests of a string or of a file's contents. The string version
 * hashes the text bytes and converts the digest with the shared HEX_DIGITS table through toHex.
 * The file version memory-maps the whole file and formats the digest through BigInteger instead;
 * it returns null on failure rather than throwing.
 */
package com.nordenex.vshopbuyer.Library.util2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class PasswordEncrypter
{
    private static final char[] HEX_DIGITS;
    static
    {
        HEX_DIGITS = "0123456789abcdef".toCharArray();
    }

    private PasswordEncrypter()
    {
        throw new AssertionError();
    }


    public static String md5(String string)
    {
        // Null input gives null output instead of a hash.
        if (string == null) return null;
        String md5String = null;
        try
        {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(string.getBytes());
            md5String = new String(toHex(md5.digest()));
        }
        catch (Exception e)
        {
            // Wraps any digest failure in an unchecked exception, so callers never get null for
            // non-null input.
            throw new RuntimeException(e);
        }
        return md5String;
    }

    protected static char[] toHex(byte[] bytes)
    {
        final int nbytes = bytes.length;
        char[] result = new char[2 * nbytes];

        int j = 0;
        for (int i = 0; i < nbytes; i++)
        {
            // Masking with 0xF0 before the unsigned shift keeps the index in 0..15 for negative
            // bytes; byte 0xA7 gives (0xA0 >>> 4) = 10, so 'a'.
            result[j++] = HEX_DIGITS[(0xF0 & bytes[i]) >>> 4];
            // The low nibble of 0xA7 is 7, so the pair for that byte is "a7"; each byte always
            // yields exactly two characters.
            result[j++] = HEX_DIGITS[(0x0F & bytes[i])];
        }

        return result;
    }


    public static String md5(File file)
            throws FileNotFoundException
    {
        String md5String = null;
        FileInputStream fis = new FileInputStream(file);
        try
        {
            // Maps the file from offset 0 to its current length, so the digest covers the whole
            // file as it is at this moment.
            MappedByteBuffer byteBuffer = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            // Signum 1 makes the digest read as a positive number, so no minus sign appears.
            BigInteger bi = new BigInteger(1, md5.digest());
            // %032x left-pads with zeros, so a digest starting with 0x00 still prints as 32 hex
            // characters.
            md5String = String.format("%032x", bi);
        }
        catch (Exception e)
        {
            // Failures are only logged, and md5String stays null for the caller.
            e.printStackTrace();
        }
        finally
        {
            if (null != fis)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return md5String;
    }

}
