/*
 * Runs when a UnifiedRequestTask times out and ends it with code -202: it records and reports the
 * statistic, cancels the running task and tells the callback it finished.
 */
package unnamed;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.ExceptionStatistic;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;
import anet.channel.util.ErrorConstant;

import anetwork.channel.aidl.DefaultFinishEvent;

public class RequestTimeoutTask implements Runnable {

    public final UnifiedRequestTask holder;

    public RequestTimeoutTask(UnifiedRequestTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Acts only if the request context was not already done, and marks it done, so a second
        // run does nothing; statistic.isDone separately ensures the statistic is filled and
        // committed at most once.
        if (holder.context.isDone.compareAndSet(false, true)) {
            RequestStatistic statistic = holder.context.config.statistic;
            if (statistic.isDone.compareAndSet(false, true)) {
                statistic.statusCode = -202;
                statistic.msg = ErrorConstant.getErrMsg(-202);
                statistic.rspEnd = System.currentTimeMillis();
                ALog.e("anet.UnifiedRequestTask", "task time out", holder.context.seq, "rs", statistic);
                AppMonitor.getInstance().commitStat(new ExceptionStatistic(-202, null, statistic, null));
            }
            holder.context.cancelRunningTask();
            holder.context.callback.onFinished(new DefaultFinishEvent(-202, null, statistic));
        }
    }
}
