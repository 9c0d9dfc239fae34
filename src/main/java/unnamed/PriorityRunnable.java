/*
 * Pairs a priority with a wrapped Runnable, and run delegates straight to that job.
 */
package unnamed;

public class PriorityRunnable extends PriorityTask<Runnable> implements Runnable {


    public PriorityRunnable(int priority, Runnable job) {
        super(priority, job);
    }

    @Override
    public void run() {
        job.run();
    }
}
