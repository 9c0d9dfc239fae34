// Stand-in for Alibaba anetwork's RequestConfig (only dead bundled code uses it): the request, its URL, wait timeout and statistic.
package anetwork.channel.entity;

import anet.channel.request.Request;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.HttpUrl;

public class RequestConfig {
    public final String url;
    public final int waitTimeout;
    public final String seqNo;
    public final RequestStatistic statistic = new RequestStatistic();
    public Request request;

    public RequestConfig(String url, int waitTimeout, String seqNo) {
        this.url = url;
        this.waitTimeout = waitTimeout;
        this.seqNo = seqNo;
    }

    public String getUrlString() {
        return url;
    }

    public HttpUrl getHttpUrl() {
        return new HttpUrl(url);
    }

    public int getWaitTimeout() {
        return waitTimeout;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    public String getCacheKey() {
        return url;
    }
}
