package jp.elvivan.android.sdk.api;

/**
 * {@link Task}のステータス
 */
public enum TaskStatus {

    /**
     * Taskが処理継続中の時
     */
    PROCESSING,

    /**
     * Taskの処理が正常に完了した
     */
    SUCCESS,

    /**
     * Taskの処理を完了できなかった
     */
    FAILED,

    /**
     * Taskがキャンセルされた
     */
    CANCELED
}
