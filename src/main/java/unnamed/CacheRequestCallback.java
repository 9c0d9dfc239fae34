/*
 * Cache strategy over CacheRequest that hands results to a CacheCallback on the UI thread.
 * requestAsync stores the callback, reports onStart, prepares the raw call and, when a cached
 * entry is given, delivers it through onCacheSuccess. requestSync prepares the call, runs the
 * network request and falls back to the cached data when that fails.
 */
package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.request.base.Request;

public class CacheRequestCallback<T> extends CacheRequest<T> {

    public CacheRequestCallback(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override
    public void onSuccess(HttpResponse<T> response) {
        // Success and error both reach the callback on the UI thread, each followed by onFinish.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
                callback.onFinish();
            }
        });
    }

    @Override
    public void onError(HttpResponse<T> response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(response);
                callback.onFinish();
            }
        });
    }

    @Override
    public void requestAsync(CacheEntity<T> cacheEntity, CacheCallback<T> cacheCallback) {
        // Stored before posting because the Runnable here and onSuccess and onError all read the
        // callback field.
        callback = cacheCallback;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(request);
                try {
                    prepareRawCall();
                } catch (Throwable e) {
                    HttpResponse<T> error = HttpResponse.error(false, rawCall, null, e);
                    callback.onError(error);
                    return;
                }
                if (cacheEntity != null) {
                    HttpResponse success = HttpResponse.success(true, cacheEntity.getData(), rawCall, null);
                    callback.onCacheSuccess(success);
                }
                dispatchFinish();
            }
        });
    }

    @Override
    public HttpResponse<T> requestSync(CacheEntity<T> cacheEntity) {
        try {
            // A preparation failure is returned as an error response instead of being thrown.
            prepareRawCall();
        } catch (Throwable t) {
            return HttpResponse.error(false, rawCall, null, t);
        }
        if (cacheEntity != null) {
            HttpResponse.success(true, cacheEntity.getData(), rawCall, null);
        }
        HttpResponse<T> httpResponse = requestNetwork();
        // When the network fails but a cache entry exists, the cached data is returned as a
        // success with the network's raw response.
        if (!httpResponse.isSuccessful() && cacheEntity != null) {
            return HttpResponse.success(true, cacheEntity.getData(), rawCall, httpResponse.rawResponse);
        } else {
            return httpResponse;
        }
    }
}
