// Stand-in for Alibaba anetwork's DefaultFinishEvent (only dead bundled code uses it): how a request ended.
package anetwork.channel.aidl;

import anet.channel.statist.RequestStatistic;

public class DefaultFinishEvent {
    public final int code;
    public final String desc;
    public final RequestStatistic statistic;

    public DefaultFinishEvent(int code, String desc, RequestStatistic statistic) {
        this.code = code;
        this.desc = desc;
        this.statistic = statistic;
    }
}
