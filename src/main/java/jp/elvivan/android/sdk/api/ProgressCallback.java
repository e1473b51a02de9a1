/*
 * Receives a Task's progress as a current count against a maximum.
 */
package jp.elvivan.android.sdk.api;

public interface ProgressCallback<RO> {
    public void onProgress(Task<RO> task, long current, long max);
}
