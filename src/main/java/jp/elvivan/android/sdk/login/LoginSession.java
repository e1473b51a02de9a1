/*
 * Tracks one login flow as it moves through FlowStep stages. It starts by requesting a one-time
 * code, continues through app-to-app or web sign-in and the request-token and access-token
 * exchange, and ends in success, failure or cancellation. Callers can poll, await or cancel the
 * flow and read its result, auth info, profile, error and locale. Callbacks fire on completion;
 * listeners fire on each state change.
 */
package jp.elvivan.android.sdk.login;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.elvivan.android.sdk.model.AccessToken;
import jp.elvivan.android.sdk.model.AuthInfo;
import jp.elvivan.android.sdk.model.Otp;

/**
 * ログインフローの状態を表すインターフェース
 */
public interface LoginSession {

    public enum FlowStep {
        /** フロー開始 */
        STARTED(0, 0),
        /** OTPリクエスト開始 */
        REQUESTED_OTP(10, 1),
        /** OTP受信完了 */
        GOT_OTP(11, 2),
        /** A2A認証開始 */
        STARTED_A2A_LOGIN(20, 3),
        /** WEB認証開始 */
        STARTED_WEB_LOGIN(21, 3),
        /** RequestToken受信完了 */
        GOT_REQUEST_TOKEN(22, 4),
        /** AccessTokenリクエスト開始 */
        REQUESTED_ACCESS_TOKEN(30, 5),
        /** 認証完了 */
        SUCCESS(100, 100),
        /** 認証中にエラーが発生 */
        FAILED(101, 100),
        /** 処理の途中でキャンセルされた */
        CANCELED(102, 100);

        /**
         * code is the value fromCode matches; each constant's code is distinct.
         */
        public final int code;
        /**
         * flowNumber orders steps by stage: A2A and web login share 3 as alternatives, and all
         * three terminal steps share 100.
         */
        public final int flowNumber;

        private FlowStep(int code, int flowNumber) {
            this.code = code;
            this.flowNumber = flowNumber;
        }

        /** コードに対応するステップを返す。該当しない場合は{@link #STARTED} */
        public static FlowStep fromCode(int code) {
            for (FlowStep step : FlowStep.values()) {
                if (step.code == code) {
                    return step;
                }
            }
            // Unknown codes fall back to STARTED rather than null, so fromCode(50) returns
            // STARTED.
            return STARTED;
        }
    }

    /**
     * 認証フローが完了しているかどうか。
     */
    public boolean isDone();

    /**
     * タイムアウトするまで認証を待ちます。
     */
    public boolean await(long timeout, TimeUnit unit);
    
    public boolean retryWithLocale(boolean useRefreshToken , Locale locale);
    
    public long getDuration();
    
    /**
     * 現在の進度状態を取得。
     */
    public FlowStep getStep();


    public boolean isCanceled();

    /**
     * 認証フローをキャンセルします。
     */
    public void cancel();

    /**
     * 認証フローの結果を取得します。
     * 
     * @return 認証フローの結果
     */
    public Otp getResult();

    /**
     * 認証情報を取得します。
     * 
     * @return 認証情報
     */
    public AuthInfo getAuthInfo();

    /**
     * プロフィール情報を取得します。
     * 
     * @return プロフィール情報
     */
    public AccessToken getProfile();

    /**
     * 発生したエラーを取得します。
     * 
     * @return エラー
     */
    public Throwable getError();
    
    /**
     * ログインセッションのロケールを取得します。
     * 
     * @return ログインセッションのロケール
     */
    public Locale getLocale();

    /**
     * {@link LoginCallback}を追加します。
     *
     * @return 追加された場合は<code>true</code>
     */
    public boolean addCallback(LoginCallback callback);
    /**
     * {@link LoginListener}を追加します。
     *
     * @return 追加された場合は<code>true</code>
     */
    public boolean addListener(LoginListener listener);

    /**
     * {@link LoginCallback}を削除します。
     *
     * @return 除去された場合は<code>true</code>
     */
    public boolean removeCallback(LoginCallback callback );
    /**
     * {@link LoginListener}を削除します。
     *
     * @return 除去された場合は<code>true</code>
     */
    public boolean removeListener(LoginListener listener);
    
}
