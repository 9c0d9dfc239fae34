/*
 * Runnable that starts the interceptor chain at index 0. It uses the config's request and the
 * context's callback as they stand when run executes, not as they were when the task was built.
 */
package unnamed;

import anet.channel.request.Request;

/**
 * Starts a request task: runs its request through the interceptor chain.
 */
public class RequestStartTask implements Runnable {
    public final UnifiedRequestTask task;

    public RequestStartTask(UnifiedRequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Request request = task.context.config.getRequest();
        RequestCallback callback = task.context.callback;
        task.new InterceptorChain(0, request, callback).proceed(request, callback);
    }
}
