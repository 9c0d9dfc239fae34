// Stand-in for Alibaba anet's ThreadPoolExecutorFactory (only dead bundled code uses anet): runs tasks on a pool.
package anet.channel.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ThreadPoolExecutorFactory {
    public static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);

    public static class Priority {
        public static final int HIGH = 0;
    }

    public static Future<?> submitPriorityTask(Runnable task, int priority) {
        return executor.submit(task);
    }

    public static ScheduledFuture<?> submitScheduledTask(Runnable task, long delay, TimeUnit unit) {
        return executor.schedule(task, delay, unit);
    }
}
