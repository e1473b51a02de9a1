/*
 * Checked exception carrying a LoginErrorType and an optional numeric code. Every constructor
 * delegates to the four-argument one, which builds the message text.
 */
package jp.elvivan.android.sdk.exception;

/**
 * Sdk関係の独自例外。 {@link #error}でエラーの種類が解る
 */
public class SdkException extends Exception {
    private static final long serialVersionUID = 1L;


    public final LoginErrorType error;

    /** エラーコード。指定されていない場合は-1 */
    public final int errorCode;

    public SdkException(LoginErrorType error) {
        // Passing -1 marks the code as unspecified, so buildMessage omits it.
        this(error,-1,null,null);
    }
    
    public SdkException(LoginErrorType error , int errorCode) {
        this(error,errorCode,null,null);
    }

    public SdkException(LoginErrorType error, int errorCode, String message, Throwable cause) {
        super(buildMessage(message, error, errorCode), cause);
        this.error = error;
        this.errorCode = errorCode;
    }
    
    public SdkException(LoginErrorType error , String message) {
        this(error,-1,message,null);
    }

    public SdkException(LoginErrorType error ,  Throwable cause) {
        this(error,-1,null,cause);
    }

    private static final String buildMessage(String message, LoginErrorType error,
            int errorCode) {
        StringBuilder sb = new StringBuilder();

        // With no message the text starts with a space, e.g. " error=UNKNOWN".
        if (message != null) {
            sb.append(message);
        }
        sb.append(" error=").append(error);

        // Negative codes are skipped: message "x", FAILED_WEB_LOGIN and code 3 give "x
        // error=FAILED_WEB_LOGIN, errorCode=3".
        if (errorCode >= 0) {
            sb.append(", errorCode=").append(errorCode);
        }

        return sb.toString();
    }
}
