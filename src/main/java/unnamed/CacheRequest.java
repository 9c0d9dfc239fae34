package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A way of answering a request from the cache and the network; subclasses decide the order.
 */
public abstract class CacheRequest<T> {
    public final Request<T, ? extends Request> request;
    public volatile CacheCallback<T> callback;
    public volatile Call rawCall;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CacheRequest(Request<T, ? extends Request> request) {
        this.request = request;
    }

    public abstract void onSuccess(HttpResponse<T> response);

    public abstract void onError(HttpResponse<T> response);

    public abstract void requestAsync(CacheEntity<T> cacheEntity, CacheCallback<T> callback);

    public abstract HttpResponse<T> requestSync(CacheEntity<T> cacheEntity);

    public void runOnUiThread(Runnable run) {
        mainHandler.post(run);
    }

    public Call prepareRawCall() throws Throwable {
        if (rawCall != null && rawCall.isExecuted()) {
            throw new IllegalStateException("Already executed!");
        }
        rawCall = OkGoConfig.client.newCall(request.generateRequest());
        return rawCall;
    }

    /** Sends the prepared call on this thread. */
    public HttpResponse<T> requestNetwork() {
        Response response = null;
        try {
            response = rawCall.execute();
            if (!response.isSuccessful()) {
                throw new IllegalStateException("HTTP " + response.code() + " " + response.message());
            }
            return HttpResponse.success(false, request.converter.convertResponse(response), rawCall, response);
        } catch (Throwable e) {
            return HttpResponse.error(false, rawCall, response, e);
        } finally {
            if (response != null) response.close();
        }
    }

    /** Sends the prepared call in the background and reports to onSuccess or onError. */
    public void dispatchFinish() {
        rawCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError(HttpResponse.<T>error(false, call, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IllegalStateException("HTTP " + response.code() + " " + response.message());
                    }
                    onSuccess(HttpResponse.success(false, request.converter.convertResponse(response), call, response));
                } catch (Throwable e) {
                    onError(HttpResponse.<T>error(false, call, response, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
