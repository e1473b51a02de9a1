/*
 * Process-wide holder of the current token: getInstance lazily makes one instance under the class
 * lock, and the volatile field lets a token set on one thread be seen on any other.
 */
package jp.elvivan.android.sdk.internal;

import jp.elvivan.android.sdk.model.AccessToken;

/**
 * 現在のアクセストークンをメモリ上に保持する。
 */
public final class AuthManager {
    private static AuthManager instance;

    private volatile AccessToken accessToken;

    private AuthManager() {
    }

    public static synchronized AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    /**
     * Null when no token has been set.
     */
    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }
}
