/*
 * Immutable pair of status code and message from an error response; toString prints both and is
 * what ApiException's message embeds.
 */
package jp.elvivan.android.sdk.exception;

/**
 * エラーレスポンスの statusCode と statusMessage。
 */
public class ApiResult {
    public final int statusCode;
    public final String statusMessage;

    public ApiResult(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        return "ApiResult [statusCode=" + statusCode + ", statusMessage=" + statusMessage + "]";
    }
}
