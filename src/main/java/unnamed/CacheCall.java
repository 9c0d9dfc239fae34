/*
 * Declares a cancellable call that hands HttpResponse results to a callback via enqueue or
 * execute, and that can read or write its result as a CacheEntity.
 */
package unnamed;

import com.lzy.okgo.cache.CacheEntity;

public interface CacheCall<T> {
    void enqueue(HttpResponse<T> callback);

    void execute(HttpResponse<T> callback);

    void cancel();

    CacheEntity<T> getCacheEntity();

    void writeCache(CacheEntity<T> cacheEntity, CacheCallback<T> callback);

    HttpResponse<T> readCacheResponse(CacheEntity<T> cacheEntity);

    boolean isCanceled();
}
