/*
 * Runs one request through a shared RequestContext. execute queues a RequestStartTask at high
 * priority. InterceptorChain passes the request through every registered interceptor, then starts
 * a cache or network task plus a timeout. cancel can end the request early. The context's isDone
 * flag lets cancel run at most once and halts the interceptor chain after it is set.
 */
package unnamed;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.request.Request;
import anet.channel.statist.ExceptionStatistic;
import anet.channel.statist.RequestStatistic;
import anet.channel.thread.ThreadPoolExecutorFactory;
import anet.channel.util.ALog;
import anet.channel.util.ErrorConstant;
import anet.channel.util.HttpUrl;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.cache.Cache;
import anetwork.channel.entity.RequestConfig;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * current request call.
 */
public class UnifiedRequestTask {
    public RequestContext context;

    public UnifiedRequestTask(RequestConfig config, final RemoteStreamHost host) {
        host.setSeqNo(config.seqNo);
        context = new RequestContext(config, host);
    }

    public static void startTimeout(UnifiedRequestTask task) {
        task.scheduleTimeout();
    }

    /**
     * submit the request as a high priority task
     *
     * @return the Future of the task
     */
    public Future execute() {
        // Stamped before queueing, so time spent waiting in the pool counts in the statistic.
        context.config.statistic.start = System.currentTimeMillis();
        if (ALog.isPrintLog(2)) {
            ALog.i("anet.UnifiedRequestTask", "request", context.seq, "Url", context.config.getUrlString());
        }
        ThreadPoolExecutorFactory.submitPriorityTask(new RequestStartTask(this), ThreadPoolExecutorFactory.Priority.HIGH);
        return new RequestFuture(this);
    }

    /**
     * cancel request task
     */
    public void cancel() {
        // Only the first caller to flip isDone proceeds; repeated or concurrent cancels do
        // nothing.
        if (context.isDone.compareAndSet(false, true)) {
            HttpUrl url = context.config.getHttpUrl();
            ALog.e("anet.UnifiedRequestTask", "task cancelled", context.seq, "URL", url.simpleUrlString());
            RequestStatistic statistic = context.config.statistic;
            // A second flag on the statistic keeps it from being filled and committed twice.
            if (statistic.isDone.compareAndSet(false, true)) {
                statistic.ret = 2;
                statistic.statusCode = -204;
                statistic.msg = ErrorConstant.getErrMsg(-204);
                statistic.rspEnd = System.currentTimeMillis();
                AppMonitor.getInstance().commitStat(new ExceptionStatistic(-204, null, statistic, null));
                // Responses over 102400 bytes (100 KiB) are also reported with send start,
                // response end and size.
                if (statistic.recDataSize > 102400L) {
                    anet.channel.monitor.b.a().a(statistic.sendStart, statistic.rspEnd, statistic.recDataSize);
                }
            }
            // The timeout and running tasks are stopped before the callback receives the -204
            // finish event.
            context.cancelTimeoutTask();
            context.cancelRunningTask();
            context.callback.onFinished(new DefaultFinishEvent(-204, null, statistic));
        }
    }

    public final void scheduleTimeout() {
        // The future is kept in the context so cancelTimeoutTask can stop it; the delay is the
        // config's wait timeout in milliseconds.
        context.timeoutFuture = ThreadPoolExecutorFactory.submitScheduledTask(new RequestTimeoutTask(this), context.config.getWaitTimeout(), TimeUnit.MILLISECONDS);
    }

    public class InterceptorChain implements RequestInterceptor.ChainLink {
        public int index = 0;

        public InterceptorChain(int index, Request request, RequestCallback callback) {
            this.index = index;
        }

        @Override
        public Future proceed(Request request, RequestCallback callback) {
            // After cancellation the chain stops here and returns null without calling further
            // interceptors.
            if (context.isDone.get()) {
                ALog.i("anet.UnifiedRequestTask", "request canneled or timeout in processing interceptor", request.getSeq());
                return null;
            } else if (index < InterceptorRegistry.size()) {
                RequestInterceptor.ChainLink next = new InterceptorChain(index + 1, request, callback);
                RequestInterceptor interceptor = InterceptorRegistry.get(index);

                return interceptor.intercept(next);
            } else {
                context.config.setRequest(request);
                context.callback = callback;
                Cache cache = null;
                // The cache is consulted only if enabled globally and Cache-Control is not exactly
                // no-cache; a hit runs CacheTask, a miss runs NetworkTask.
                if (NetworkSettings.isHttpCacheEnabled() && !"no-cache".equals(request.getHeaders().get("Cache-Control"))) {
                    cache = CacheStore.lookup(context.config.getUrlString(), context.config.getCacheKey());
                }
                context.runningTask = cache != null ? new CacheTask(context, cache) : new NetworkTask(context, null, null);
                context.runningTask.run();
                startTimeout(UnifiedRequestTask.this);
            }
            return null;
        }
    }
}
