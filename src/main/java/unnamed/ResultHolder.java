/*
 * Single-assignment cell guarded by its own monitor. setResult stores the value and wakes every
 * waiter, and both getters wait on that monitor until filled is set. A null value still counts as
 * set.
 */
package unnamed;

import java.util.concurrent.TimeoutException;

/**
 * A cell that is set once; readers wait until it holds a value.
 */
public class ResultHolder<T> {
    public T result;
    public boolean filled = false;

    public synchronized T getResult() {
        boolean interrupted = false;
        while (!filled) {
            try {
                wait();
            } catch (InterruptedException e) {
                // Waiting continues after an interrupt, and the interrupt flag is restored once
                // the value arrives.
                interrupted = true;
            }
        }
        if (interrupted) Thread.currentThread().interrupt();
        return result;
    }

    public synchronized T getResultTimeout(int timeout) throws TimeoutException {
        long deadline = System.currentTimeMillis() + timeout;
        while (!filled) {
            // The time left is recomputed after every wake-up. For example, a spurious wake after
            // 200 ms of a 500 ms timeout waits only 300 ms more.
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) throw new TimeoutException();
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new TimeoutException();
            }
        }
        return result;
    }

    public synchronized void setResult(T newValue) {
        if (filled) throw new IllegalStateException("ResultHolder can only be set once.");
        result = newValue;
        filled = true;
        notifyAll();
    }
}
