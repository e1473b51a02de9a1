/*
 * Categories of API failure, from a missing access token to errors with no identifiable cause.
 */
package jp.elvivan.android.sdk.exception;

public enum ApiErrorCode {
    /**
     * アクセストークンが見つからない。
     */
    NOT_FOUND_ACCESS_TOKEN,
    /**
     * サーバーサイドエラー。
     */
    SERVER_ERROR,
    
    /**
     * 不正なレスポンス。
     */
    ILLEGAL_RESPONSE,
    
    /**
     *  特定出来ないエラー
     */
    UNKNOWN,
   
}
