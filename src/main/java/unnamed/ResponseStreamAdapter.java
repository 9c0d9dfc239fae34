/*
 * Turns an HttpCall and cache mode into an RxJava Observable of HttpResponse by delegating to
 * ResponseStreams.create.
 */
package unnamed;

import io.reactivex.Observable;

public class ResponseStreamAdapter<T> implements CallResultAdapter<T, Observable<HttpResponse<T>>> {

    @Override
    public Observable<HttpResponse<T>> adapt(HttpCall<T> call, CacheOptions cacheMode) {

        return ResponseStreams.create(call, cacheMode);
    }

}
