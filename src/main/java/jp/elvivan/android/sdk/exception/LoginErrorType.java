/*
 * Reasons a login can fail: the login activity cannot start, app-to-app login fails, web login
 * fails, or unknown.
 */
package jp.elvivan.android.sdk.exception;

public enum LoginErrorType {
    /**
     * ログインアクティビティが起動できなかった。
     */
    FAILED_START_LOGIN_ACTIVITY,
    /**
     * アプリ間連携ログインが失敗した。
     */
    FAILED_A2A_LOGIN,
    /**
     * WEBログインが失敗した。
     */
    FAILED_WEB_LOGIN,
    /**
     *  特定出来ないエラー
     */
    UNKNOWN,
   
}
