// Stand-in for Alibaba anet's HttpUrl (only dead bundled code uses anet): a URL.
package anet.channel.util;

public class HttpUrl {
    public final String url;

    public HttpUrl(String url) {
        this.url = url;
    }

    public String simpleUrlString() {
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }
}
