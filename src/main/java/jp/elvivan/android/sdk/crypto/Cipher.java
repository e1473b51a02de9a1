package jp.elvivan.android.sdk.crypto;

import android.content.Context;

/**
 * 暗号化と復号化を行う IF。
 */
public interface Cipher {

    /**
     * 文字列の暗号化。
     * 
     * @param context {@link Context}。
     * @param type 暗号化の種類。
     * @param target 暗号化対象の文字列。
     * @return 暗号化した文字列。
     */
    public String encrypt(Context context, int type, String target);

    /**
     * バイト配列の暗号化。
     * 
     * @param context {@link Context}。
     * @param type 暗号化の種類。
     * @param target 暗号化対象のバイト配列。
     * @return 暗号化したバイト配列。
     */
    public byte[] encryptBytes(Context context, int type, byte[] target);

    /**
     * 文字列の復号化。
     * 
     * @param context {@link Context}。
     * @param type 暗号化の種類。
     * @param target 復号化対象の文字列。
     * @return 復号化した文字列。
     */
    public String decrypt(Context context, int type, String target);

    /**
     * バイト配列の復号化。
     * 
     * @param context {@link Context}。
     * @param type 暗号化の種類。
     * @param target 復号化対象のバイト配列。
     * @return 復号化したバイト配列。
     */
    public byte[] decryptBytes(Context context, int type, byte[] target);
}
