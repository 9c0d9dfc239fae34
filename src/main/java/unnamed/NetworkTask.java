/*
 * Runs one request on the calling thread: it opens an HttpURLConnection for the config's URL,
 * copies the request's headers, reads the whole reply into body, then records the code and timing
 * in the config's RequestStatistic and reports one finish event. Only the path that first sets the
 * context's isDone flag reports.
 */
package unnamed;

import anet.channel.request.Request;
import anet.channel.statist.RequestStatistic;
import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.cache.Cache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends a request over the network, keeps the body and reports how the request ended.
 */
public class NetworkTask implements Runnable, Cancelable {
    public final RequestContext context;
    public final Cache cache;
    public final Object entry;
    public volatile HttpURLConnection connection;
    public volatile boolean cancelled;
    public byte[] body;

    public NetworkTask(RequestContext context, Cache cache, Object entry) {
        this.context = context;
        this.cache = cache;
        this.entry = entry;
    }

    @Override
    public void run() {
        // A task cancelled before it runs opens no connection and reports nothing.
        if (cancelled) return;
        RequestStatistic statistic = context.config.statistic;
        int code;
        String msg = null;
        try {
            statistic.sendStart = System.currentTimeMillis();
            connection = (HttpURLConnection) new URL(context.config.getUrlString()).openConnection();
            Request request = context.config.getRequest();
            if (request != null) {
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // This sends the request, so every header must be set above it.
            code = connection.getResponseCode();
            // getInputStream throws for error codes, so codes of 400 and up read the error stream;
            // that stream can be null, which leaves body empty.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                in.close();
            }
            body = out.toByteArray();
            statistic.recDataSize = body.length;
        } catch (IOException e) {
            // -1 marks a transport failure; below, ret is 1 for any HTTP status, even 500, and 0
            // only for this case.
            code = -1;
            msg = e.getMessage();
        } finally {
            if (connection != null) connection.disconnect();
        }
        // compareAndSet lets exactly one finisher deliver, and only the winner cancels the timeout
        // task.
        if (cancelled || !context.isDone.compareAndSet(false, true)) return;
        context.cancelTimeoutTask();
        statistic.statusCode = code;
        statistic.msg = msg;
        statistic.ret = code > 0 ? 1 : 0;
        statistic.rspEnd = System.currentTimeMillis();
        context.callback.onFinished(new DefaultFinishEvent(code, msg, statistic));
    }

    @Override
    public void cancel() {
        // Disconnecting from another thread ends a blocked read with an IOException, after which
        // run sees cancelled and returns without reporting.
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) c.disconnect();
    }
}
