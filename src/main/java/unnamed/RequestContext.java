/*
 * Shared by a request task, its start task and its future. It holds the request config, the host
 * that receives the end event, and the done flag that RequestFuture reports. Each cancel method
 * stops one part of the work and clears its reference.
 */
package unnamed;

import anetwork.channel.entity.RequestConfig;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The state of one request task: its config, the callback, whether it is done, the running task
 * and the timeout timer.
 */
public class RequestContext {
    public final RequestConfig config;
    public final RemoteStreamHost host;
    public final String seq;
    public final AtomicBoolean isDone = new AtomicBoolean();
    public volatile RequestCallback callback;
    public volatile Runnable runningTask;
    public volatile Future timeoutFuture;

    public RequestContext(RequestConfig config, RemoteStreamHost host) {
        this.config = config;
        this.host = host;
        // The sequence number is copied once, so later changes to config.seqNo do not reach it.
        this.seq = config.seqNo;
        // The host starts as the callback, so the finish event lands in host.finishEvent.
        this.callback = host;
    }

    public void cancelTimeoutTask() {
        if (timeoutFuture != null) {
            timeoutFuture.cancel(true);
            timeoutFuture = null;
        }
    }

    /**
     * Only a Cancelable task is stopped and cleared; any other task stays referenced. An exception
     * from cancel is swallowed, and the reference is still cleared.
     */
    public void cancelRunningTask() {
        if (runningTask instanceof Cancelable) {
            try {
                ((Cancelable) runningTask).cancel();
            } catch (Exception e) {
                // The task is being dropped; a failure to stop it changes nothing.
            }
            runningTask = null;
        }
    }
}
