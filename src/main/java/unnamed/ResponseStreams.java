/*
 * Each create call returns a new ExecuteObservable around the given call.
 */
package unnamed;

import io.reactivex.Observable;

/**
 * Makes the RxJava stream that sends a call once per subscriber.
 */
public class ResponseStreams {
    public static <T> Observable<HttpResponse<T>> create(HttpCall<T> call, CacheOptions cacheMode) {
        return new ExecuteObservable<T>(call);
    }
}
