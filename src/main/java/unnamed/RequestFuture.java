package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The future of a submitted request task; cancelling it cancels the task.
 */
public class RequestFuture implements Future {
    public final UnifiedRequestTask task;

    public RequestFuture(UnifiedRequestTask task) {
        this.task = task;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        task.cancel();
        return true;
    }

    @Override
    public boolean isCancelled() {
        return task.context.isDone.get();
    }

    @Override
    public boolean isDone() {
        return task.context.isDone.get();
    }

    @Override
    public Object get() {
        return null;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) {
        return null;
    }
}
