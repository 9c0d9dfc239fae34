package unnamed;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.cache.Cache;

/**
 * Answers a request from the cache.
 */
public class CacheTask implements Runnable, Cancelable {
    public final RequestContext context;
    public final Cache cache;
    public volatile boolean cancelled;

    public CacheTask(RequestContext context, Cache cache) {
        this.context = context;
        this.cache = cache;
    }

    @Override
    public void run() {
        if (cancelled || !context.isDone.compareAndSet(false, true)) return;
        context.cancelTimeoutTask();
        context.config.statistic.ret = 1;
        context.config.statistic.statusCode = 200;
        context.callback.onFinished(new DefaultFinishEvent(200, null, context.config.statistic));
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
