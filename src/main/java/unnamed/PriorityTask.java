/*
 * Pairs an int priority with a job of any type; neither is checked, and nothing here orders tasks.
 */
package unnamed;

/**
 * A job with the priority it is queued at.
 */
public class PriorityTask<T> {
    public final int priority;
    public final T job;

    public PriorityTask(int priority, T job) {
        this.priority = priority;
        this.job = job;
    }
}
