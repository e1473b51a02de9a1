/*
 * Carries an API failure as a checked exception. Each public constructor fills in what it knows,
 * using -1 for an unknown HTTP status and null for the rest, and hands everything to the one
 * private constructor. That constructor also builds the message from the same values through
 * buildMessage, so getMessage shows the optional text, the code, the status and the server result
 * together.
 */
package jp.elvivan.android.sdk.exception;

/**
 * API呼び出しの失敗。{@link #code}で種類、{@link #httpStatus}でHTTPステータス（不明なら-1）が解る。
 */
public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;

    public final ApiErrorCode code;

    public final int httpStatus;

    /** サーバーが返したエラー内容。読めなかった場合はnull */
    public final ApiResult apiResult;

    public ApiException(ApiErrorCode code) {
        this(code, -1, null, null, null);
    }

    public ApiException(ApiErrorCode code, Throwable cause) {
        this(code, -1, null, null, cause);
    }

    public ApiException(ApiErrorCode code, int httpStatus, ApiResult apiResult) {
        this(code, httpStatus, apiResult, null, null);
    }

    public ApiException(ApiErrorCode code, String message) {
        this(code, -1, null, message, null);
    }

    private ApiException(ApiErrorCode code, int httpStatus, ApiResult apiResult, String message, Throwable cause) {
        super(buildMessage(code, httpStatus, apiResult, message), cause);
        this.code = code;
        this.httpStatus = httpStatus;
        this.apiResult = apiResult;
    }

    /**
     * No error of these requests is dealt with before it reaches the caller, so this is always
     * false and every ApiException goes to onError.
     */
    public boolean isHandled() {
        // Returns a constant false, whatever the code, status or result.
        return false;
    }

    private static String buildMessage(ApiErrorCode code, int httpStatus, ApiResult apiResult, String message) {
        StringBuilder sb = new StringBuilder();
        if (message != null) {
            sb.append(message).append(' ');
        }
        sb.append("code=").append(code);
        // -1 marks an unknown status and is left out. Code C with status 404 and no text reads
        // "code=C, httpStatus=404", and with -1 it reads just "code=C".
        if (httpStatus >= 0) {
            sb.append(", httpStatus=").append(httpStatus);
        }
        // The server result appears through ApiResult.toString, as "ApiResult [statusCode=...,
        // statusMessage=...]".
        if (apiResult != null) {
            sb.append(", ").append(apiResult);
        }
        return sb.toString();
    }
}
