package unnamed;

import com.lzy.okgo.request.base.Request;

/**
 * Hears a cached request: its start, the cached result, the network result and the end.
 */
public interface CacheCallback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(HttpResponse<T> response);

    void onCacheSuccess(HttpResponse<T> response);

    void onError(HttpResponse<T> response);

    void onFinish();
}
