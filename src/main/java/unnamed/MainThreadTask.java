/*
 * Wraps a Runnable; run catches every Throwable, errors included, and hands it to BindingLog, so a
 * posted task cannot end its looper thread.
 */
package unnamed;

/**
 * Runs a task on the thread it is posted to; a failure is logged instead of ending the thread.
 */
public class MainThreadTask implements Runnable {
    public final Runnable task;

    public MainThreadTask(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable t) {
            BindingLog.logErrorWithCause("unexpected error while running a posted task", t);
        }
    }
}
