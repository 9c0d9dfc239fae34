package unnamed;

/**
 * The kind of cache that a cache key belongs to.
 */
public interface CacheType {
}
