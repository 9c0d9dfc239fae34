// Stand-in for Alibaba anet's RequestStatistic (only dead bundled code uses anet): the timings and result of a request.
package anet.channel.statist;

import java.util.concurrent.atomic.AtomicBoolean;

public class RequestStatistic {
    public final AtomicBoolean isDone = new AtomicBoolean();
    public long start;
    public long sendStart;
    public long rspEnd;
    public long recDataSize;
    public int ret;
    public int statusCode;
    public String msg;
}
