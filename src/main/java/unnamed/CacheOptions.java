package unnamed;

/**
 * How a request uses the response cache.
 */
public enum CacheOptions {
    DEFAULT, NO_CACHE, REQUEST_FAILED_READ_CACHE, IF_NONE_CACHE_REQUEST, FIRST_CACHE_THEN_REQUEST
}
