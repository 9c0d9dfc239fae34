/*
 * Wraps one TaskSource created at construction and forwards every completion attempt to it. The
 * try methods return the TaskSource's boolean outcome unchanged. cancel, setException and
 * setResult call the matching try method and turn a false outcome into IllegalStateException.
 */
package unnamed;

/**
 * 手动控制 {@link TaskSource} 的完成状态（结果、异常或取消）。
 */
public class TaskCompletionSource<TResult> {
    /**
     * Final, so each getTask call returns this same instance, and every holder sees the completion
     * made here.
     */
    public final TaskSource<TResult> source;

    public TaskCompletionSource() {
        source = new TaskSource<>();
    }

    /**
     * 获取由这个 TaskCompletionSource 控制的Task 。
     */
    public TaskSource<TResult> getTask() {
        return source;
    }

    /**
     * 取消任务，任务已完成时抛出异常。
     */
    public void cancel() {
        // The state change happens inside trySetCancelled; the exception only reports that the
        // attempt was refused.
        if (!trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    /**
     * 设置任务的异常，任务已完成时抛出异常。
     */
    public void setException(Exception e) {
        if (!trySetException(e)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }

    /**
     * 设置任务的结果，任务已完成时抛出异常。
     */
    public void setResult(TResult result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    /**
     * 尝试取消任务。
     *
     * @return True 当且仅当任务成功达到“取消”状态。
     */
    public boolean trySetCancelled() {
        return source.trySetCancelled();
    }

    /**
     * 尝试设置任务的异常。
     *
     * @return True 当且仅当异常成功设置在任务上。
     */
    public boolean trySetException(Exception e) {
        return source.trySetException(e);
    }

    /**
     * 尝试设置任务的结果。
     *
     * @return True 当且仅当结果成功设置在任务上。
     */
    public boolean trySetResult(TResult result) {
        return source.trySetResult(result);
    }
}
