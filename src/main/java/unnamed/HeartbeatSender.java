/*
 * Sends heartbeat frames over a Transport while the connection is idle. scheduleHeartbeat starts a
 * fixed-rate task at half the negotiated interval, and markActivity records the time of the last
 * traffic. Each task run writes a frame only if no activity was marked within that half-interval.
 * Scheduling state is guarded by lock. After shutdown, scheduleHeartbeat does nothing.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class HeartbeatSender {

    public final Transport connection;
    public final boolean ownsExecutor;
    public final ThreadFactory threadFactory;
    public final Object lock = new Object();

    public ScheduledExecutorService executor;
    public ScheduledFuture<?> scheduledTask;
    /**
     * Volatile, so the executor thread running HeartbeatTask sees writes from other threads
     * without taking lock.
     */
    public volatile long lastActivity;
    public boolean closed = false;

    public HeartbeatSender(
            Transport conn,
            ScheduledExecutorService executor, ThreadFactory threadFactory) {
        this.connection = conn;
        // A null executor is created lazily in getExecutor, and only such an executor is shut down
        // by shutdown.
        ownsExecutor = executor == null;
        this.executor = executor;
        this.threadFactory = threadFactory;
    }

    public final ScheduledExecutorService getExecutor() {
        synchronized (lock) {
            if (executor == null) {
                executor = Executors.newSingleThreadScheduledExecutor(threadFactory);
            }
            return executor;
        }
    }

    public void scheduleHeartbeat(int heartbeat) {
        synchronized (lock) {
            if (closed) {
                return;
            }
            // Cancelling the previous task first keeps at most one heartbeat task scheduled.
            if (scheduledTask != null) {
                scheduledTask.cancel(true);
                scheduledTask = null;
            }
            // Heartbeat 60 gives a 30-second interval in nanoseconds; 0 or less leaves heartbeats
            // off.
            if (heartbeat > 0) {
                // send at half the negotiated interval
                long interval = TimeUnit.SECONDS.toNanos(heartbeat) / 2;
                scheduledTask = getExecutor().scheduleAtFixedRate(new HeartbeatTask(interval), interval, interval, TimeUnit.NANOSECONDS);
            }
        }
    }

    public void shutdown() {
        ExecutorService oldHub = null;
        synchronized (lock) {
            if (scheduledTask != null) {
                scheduledTask.cancel(true);
                scheduledTask = null;
            }
            if (ownsExecutor) {
                // only allow an owned executor to be cleaned up
                oldHub = executor;
            }
            executor = null;
            closed = true;
        }
        // The owned executor is shut down after the lock is released.
        if (oldHub != null) {
            oldHub.shutdown();
        }
    }

    public void markActivity() {
        lastActivity = System.nanoTime();
    }

    public final class HeartbeatTask implements Runnable {
        public final long interval;

        public HeartbeatTask(long interval) {
            this.interval = interval;
        }

        @Override
        public void run() {
            try {
                long now = System.nanoTime();
                // Example with a 30-second interval: activity 10 seconds ago means no frame is
                // sent, while 31 seconds ago means a frame is written and flushed.
                if (now > lastActivity + interval) {
                    connection.writeFrame(new AmqpFrame(8, 0));
                    connection.flush();
                }
            } catch (IOException ex) {

            }
        }
    }

}
