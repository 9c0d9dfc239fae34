// Stand-in for Alibaba anet's Request (only dead bundled code uses anet): a request's sequence number and headers.
package anet.channel.request;

import java.util.HashMap;
import java.util.Map;

public class Request {
    public String seq;
    public final Map<String, String> headers = new HashMap<>();

    public String getSeq() {
        return seq;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
