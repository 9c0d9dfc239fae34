/*
 * Only onSuccess must be implemented; the other three hooks default to doing nothing, so a caller
 * overrides just the ones it needs.
 */
package unnamed;

/**
 * The result of one request made through ApiRequests: onStart before it is sent, then onSuccess with the reply
 * body, or onError with the failure text, then onComplete after a success.
 */
public interface HttpCallback {

    default void onStart() {
    }

    void onSuccess(String response);

    default void onError(String error) {
    }

    default void onComplete() {
    }
}
