/*
 * execute returns a typed response or throws; cancel and isCanceled expose the call's
 * cancellation.
 */
package unnamed;

/**
 * A request that can be sent once; clone gives a fresh copy to send again.
 */
public interface HttpCall<T> extends Cloneable {
    HttpResponse<T> execute() throws Exception;

    void cancel();

    boolean isCanceled();

    HttpCall<T> clone();
}
