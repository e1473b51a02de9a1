/*
 * Immutable holder of a user's mid, token, expiry and refresh token; toString prints only mid and
 * expire, keeping both tokens out of logs.
 */
package jp.elvivan.android.sdk.model;

/**
 * アクセストークンのデータを格納するモデル
 */
public class AccessToken {
    public final String mid;
    public final String accessToken;
    /** 有効期限 */
    public final long expire;
    public final String refreshToken;

    public AccessToken(String mid, String accessToken, long expire, String refreshToken) {
        this.mid = mid;
        this.accessToken = accessToken;
        this.expire = expire;
        this.refreshToken = refreshToken;
    }

    @Override
    public String toString() {
        return "AccessToken [mid=" + mid + ", expire=" + expire + "]";
    }
}
