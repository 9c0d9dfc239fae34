package unnamed;

/**
 * Turns a call into the type that the caller works with.
 */
public interface CallResultAdapter<T, R> {
    R adapt(HttpCall<T> call, CacheOptions cacheMode);
}
