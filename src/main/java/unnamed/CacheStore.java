package unnamed;

import anetwork.channel.cache.Cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The HTTP caches, looked up by cache key.
 */
public class CacheStore {
    public static final Map<String, Cache> caches = new ConcurrentHashMap<String, Cache>();

    public static Cache lookup(String url, String key) {
        return key == null ? null : caches.get(key);
    }
}
