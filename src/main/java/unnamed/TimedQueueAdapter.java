/*
 * Adapts a BlockingQueue of Message2 to the ChartRenderer interface. offer waits up to
 * timeoutMillis for space and returns false on timeout, while poll returns null at once when the
 * queue is empty instead of blocking.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class TimedQueueAdapter implements ChartRenderer
{
    public final BlockingQueue<Message2> queue;
    public final int timeoutMillis;

    public TimedQueueAdapter(BlockingQueue<Message2> queue, int timeoutMillis)
    {
        this.queue = queue;
        this.timeoutMillis = timeoutMillis;
    }
    @Override
    public boolean offer(Message2 o) throws InterruptedException
    {
        return this.queue.offer(o, this.timeoutMillis, TimeUnit.MILLISECONDS);
    }
    @Override
    public boolean isEmpty()
    {
        return this.queue.isEmpty();
    }
    @Override
    public Message2 poll()
    {
        return this.queue.poll();
    }
    @Override
    public int size()
    {
        return this.queue.size();
    }
}
