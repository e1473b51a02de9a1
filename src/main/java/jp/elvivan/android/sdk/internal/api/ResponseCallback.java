package jp.elvivan.android.sdk.internal.api;

/**
 * APIリクエストの結果を受け取るコールバック。
 *
 * @param <RO> type of response object.
 */
public interface ResponseCallback<RO> {

    public void onResponse(RO response);

    /**
     * The error is a Throwable, not only an ApiException, so receivers check its type.
     */
    public void onError(Throwable error);
}
