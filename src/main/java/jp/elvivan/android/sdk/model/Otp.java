/*
 * Immutable OTP id and value; toString prints only the id, keeping the OTP itself out of logs.
 */
package jp.elvivan.android.sdk.model;

/**
 * OTPのデータを格納するモデル
 */
public class Otp {
    public final String otpId;
    public final String otp;

    public Otp(String otpId, String otp) {
        this.otpId = otpId;
        this.otp = otp;
    }

    @Override
    public String toString() {
        return "Otp [otpId=" + otpId + "]";
    }
}
