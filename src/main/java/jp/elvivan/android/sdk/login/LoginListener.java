package jp.elvivan.android.sdk.login;

/**
 * 認証フローのステータスが変化した時に通知されるコールバック
 */
public interface LoginListener {

    /**
     * 認証フローのステータスが変化した場合に通知されます。
     * 
     * @param session 認証フロー
     */
    public void onStateChange(LoginSession session);

}
