// Stand-in for Alibaba anet's ExceptionStatistic (only dead bundled code uses anet): a failed request's record.
package anet.channel.statist;

public class ExceptionStatistic {
    public final int code;
    public final String message;
    public final RequestStatistic statistic;
    public final Throwable exception;

    public ExceptionStatistic(int code, String message, RequestStatistic statistic, Throwable exception) {
        this.code = code;
        this.message = message;
        this.statistic = statistic;
        this.exception = exception;
    }
}
