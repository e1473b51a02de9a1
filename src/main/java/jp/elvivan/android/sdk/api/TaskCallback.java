/*
 * Receives the finished Task, from which status, result and error are read.
 */
package jp.elvivan.android.sdk.api;

public interface TaskCallback<RO> {
    public void onComplete(Task<RO> task);
}
