package jp.elvivan.android.sdk.login;

/**
 * 認証フローの完了時に通知されるコールバック
 */
public interface LoginCallback {

    /**
     * 認証フローが完了した場合に通知されます。
     * 
     * @param session 認証フロー
     */
    public void onComplete(LoginSession session);

}
