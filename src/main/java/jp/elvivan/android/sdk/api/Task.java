/*
 * Handle for one asynchronous operation that yields an RO result. Callers can wait on it with a
 * timeout, poll or cancel it, and register completion and progress listeners. They can then read
 * its status, result or error.
 */
package jp.elvivan.android.sdk.api;

import java.util.concurrent.TimeUnit;

/**
 * 非同期処理を表すインターフェースです。
 */
public interface Task<RO> {
    
    
    /**
     * タイムアウトまで処理の完了を待ちます。
     */
    public boolean await(long timeout, TimeUnit unit);
    
    public boolean isDone();
    
    /**
     * 処理を中断します。
     */
    public void cancel();
    
    public boolean isCanceled();
    
    /**
     * {@link TaskCallback}を追加します。
     *
     * @return 追加された場合はtrue
     */
    public boolean addCallback(TaskCallback<RO> callback);
    
    /**
     * {@link TaskCallback}を削除します。
     *
     * @return 除去された場合はtrue
     */
    public boolean removeCallback(TaskCallback<RO> callback);
    
    /**
     * Progress listeners are separate from TaskCallback and may receive several current/max
     * updates before completion.
     */
    public boolean addProgressCallback(ProgressCallback<RO> callback);
    
    public boolean removeProgressCallback(ProgressCallback<RO> callback);
    
    public TaskStatus getStatus();
    
    public RO getResult();

    public Throwable getError();
}
