/*
 * Wraps a UnifiedRequestTask as a Future. cancel forwards to the task and always returns true, and
 * the done state comes from the shared context flag. Both get methods poll the host's finishEvent
 * every 10 ms instead of blocking on a monitor.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The future of a submitted request task; cancelling it cancels the task, get waits for its end.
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

    /** Waits until the request has finished and gives the event it finished with. */
    @Override
    public Object get() throws InterruptedException {
        while (task.context.host.finishEvent == null) Thread.sleep(10);
        return task.context.host.finishEvent;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        // For example, a 2-second timeout gives a deadline 2000 ms ahead. The deadline is checked
        // before each 10 ms sleep, so the TimeoutException can come up to about 10 ms late.
        long deadline = System.currentTimeMillis() + unit.toMillis(timeout);
        while (task.context.host.finishEvent == null) {
            if (System.currentTimeMillis() >= deadline) throw new TimeoutException();
            Thread.sleep(10);
        }
        return task.context.host.finishEvent;
    }
}
