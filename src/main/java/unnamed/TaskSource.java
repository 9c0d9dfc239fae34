/*
 * Records a task's single outcome under one lock. The first trySet call marks it complete, stores
 * its result, error or cancelled flag, and returns true. Every later call returns false and
 * changes nothing.
 */
package unnamed;

/**
 * The outcome of a task: a result, an error or cancellation, set at most once.
 */
public class TaskSource<TResult> {
    public final Object lock = new Object();
    public boolean complete;
    public boolean cancelled;
    public TResult result;
    public Exception error;

    public boolean trySetCancelled() {
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            cancelled = true;
            return true;
        }
    }

    public boolean trySetResult(TResult result) {
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            // A null result still completes the task, since completion is tracked in its own flag.
            this.result = result;
            return true;
        }
    }

    public boolean trySetException(Exception error) {
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            this.error = error;
            return true;
        }
    }
}
