/*
 * Mutable holder of request settings: identity, parameters, timeouts, retry, executors, conversion
 * and error handlers. Values are read and written through getters and setters with no validation.
 * Every field starts at its Java default except port, which starts at -1. The one derived value is
 * the retry policy: when none is set, getPolicy builds a fixed-delay policy from delayMillis.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class RequestConfig {
    private String tag;
    private Pair factory;
    /**
     * Stored by reference, so later changes to the caller's map show through here.
     */
    private Map<String, Object> params;
    private CallFactory callFactory;
    private ThreadFactory threadFactory;
    private int retryCount;
    private boolean enabled;
    private int  poolSize;
    /**
     * Timeouts stay 0 until set.
     */
    private int writeTimeout;
    /**
     * -1 tells an unset port apart from any real port number.
     */
    private int port = -1;
    private boolean retryEnabled;
    private RetryPolicy policy;
    /**
     * Used only when policy is null, as the delay of the fallback FixedDelay policy.
     */
    private long delayMillis;
    private int attempts;
    private int connectTimeout;
    private int readTimeout;
    private RequestAuthenticator authenticator;
    private FailureCallback errorOnWriteListener;
    private ResponseConverter responseConverter;
    /**
     * These executors are only stored; this class never creates or shuts them down, so whoever
     * supplies them owns their lifecycle.
     */
    private ExecutorService workerExecutor;
    private ExecutorService callbackExecutor;
    private ExecutorService executorService;
    private ScheduledExecutorService scheduledExecutor;
    private ConverterFactory converterFactory;
    private RequestRouter errorHandler;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ResponseConverter getResponseConverter() {
        return responseConverter;
    }

    public void setResponseConverter(ResponseConverter responseConverter) {
        this.responseConverter = responseConverter;
    }

    public Pair getFactory() {
        return factory;
    }

    public void setFactory(Pair factory) {
        this.factory = factory;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public int getPort() {
        return port;
    }

    /**
     * No range check: any int is stored, and passing -1 restores the unset value.
     */
    public void setPort(int port) {
        this.port = port;
    }

    public RequestAuthenticator getAuthenticator() {
        return authenticator;
    }

    public void setAuthenticator(RequestAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    public CallFactory getCallFactory() {
        return callFactory;
    }

    public void setCallFactory(CallFactory callFactory) {
        this.callFactory = callFactory;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public ThreadFactory getThreadFactory() {
        return threadFactory;
    }

    public void setThreadFactory(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public void setErrorOnWriteListener(FailureCallback errorOnWriteListener) {
        this.errorOnWriteListener = errorOnWriteListener;
    }

    public void setErrorHandler(RequestRouter errorHandler) {
        this.errorHandler = errorHandler;
    }

    public FailureCallback getErrorOnWriteListener() {
        return errorOnWriteListener;
    }

    /**
     * While policy is null each call returns a new FixedDelay, so callers get a different object
     * each time and see delayMillis changes at once. Example: with setDelayMillis(500) and no
     * policy, each call yields a fresh FixedDelay(500); with no delay set it uses 0.
     */
    public RetryPolicy getPolicy() {
        return policy == null ? new RetryPolicy.FixedDelay(delayMillis) : policy;
    }

    /**
     * Passing null brings back the fixed-delay fallback in getPolicy.
     */
    public void setPolicy(RetryPolicy policy) {
        this.policy = policy;
    }

    public RequestRouter getErrorHandler() {
        return errorHandler;
    }

    /**
     * Affects only getPolicy's fallback, and is ignored while a non-null policy is set.
     */
    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    public int getAttempts() {
        return attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }
    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Replaces the stored reference without shutting down any executor stored before.
     */
    public void setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }

    public int getPoolSize() {
        return poolSize;
    }

    public void setPoolSize(int poolSize) {
        this.poolSize = poolSize;
    }

    public ExecutorService getWorkerExecutor() {
        return workerExecutor;
    }

    public void setWorkerExecutor(ExecutorService workerExecutor) {
        this.workerExecutor = workerExecutor;
    }

    public ExecutorService getCallbackExecutor() {
        return callbackExecutor;
    }

    public void setCallbackExecutor(ExecutorService callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    public ScheduledExecutorService getScheduledExecutor() {
        return scheduledExecutor;
    }

    public void setScheduledExecutor(ScheduledExecutorService scheduledExecutor) {
        this.scheduledExecutor = scheduledExecutor;
    }

    public ConverterFactory getConverterFactory() {
        return converterFactory;
    }

    public void setConverterFactory(ConverterFactory converterFactory) {
        this.converterFactory = converterFactory;
    }
}
