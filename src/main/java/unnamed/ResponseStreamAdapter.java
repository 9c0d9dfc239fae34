package unnamed;

/**
 * Wraps a call in a ResultStream, passing the cache mode through unchanged.
 */
public class ResponseStreamAdapter<T> implements CallResultAdapter<T, ResultStream<HttpResponse<T>>> {

    @Override
    public ResultStream<HttpResponse<T>> adapt(HttpCall<T> call, CacheOptions cacheMode) {

        return ResponseStreams.create(call, cacheMode);
    }

}
