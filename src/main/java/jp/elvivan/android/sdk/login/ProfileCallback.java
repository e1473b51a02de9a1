package jp.elvivan.android.sdk.login;

import jp.elvivan.android.sdk.model.AccessToken;

/**
 * {@link AccessToken}の変化時に通知される
 */
public interface ProfileCallback {

    /**
     * {@link AccessToken}の変化時に通知される
     */
    public void onProfile(AccessToken profile);
}
