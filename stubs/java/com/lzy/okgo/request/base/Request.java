// Stand-in for okgo's Request: a request builder that sends itself with okhttp3 and hands the converted reply on.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.HttpParams;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;
import unnamed.BaseCallback;
import unnamed.CacheCallAdapter;
import unnamed.HttpResponse;
import unnamed.OkGoConfig;
import unnamed.ResponseConverter;

/** The builder methods sit in the subclasses and return the raw subclass, so that the app's unwitnessed chains compile. */
public abstract class Request<T, R extends Request> {
    public final String url;
    public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    public final HttpParams params = new HttpParams();
    public Object tag;
    public ResponseConverter<T> converter;
    public volatile Call rawCall;

    public interface Convert<T> {
        T apply(Response response) throws Throwable;
    }

    public Request(String url) {
        this.url = url;
    }

    public Observable<HttpResponse<T>> adapt(CacheCallAdapter<T> adapter) {
        return adapter.adapt(this);
    }

    /** Sends the request off the main thread and reports to the callback on the main thread. */
    public void execute(final BaseCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart(this);
        Schedulers.io().scheduleDirect(() -> {
            final HttpResponse<T> response = executeSync(callback::convertResponse);
            main.post(() -> {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            });
        });
    }

    /** Sends the request on this thread; a failed send, an HTTP error or a failed conversion gives an error response. */
    public HttpResponse<T> executeSync(Convert<T> convert) {
        Response response = null;
        try {
            rawCall = OkGoConfig.client.newCall(generateRequest());
            response = rawCall.execute();
            // Any non-2xx code is an error here, whereas okgo fails only on 404 or 5xx and passes
            // other codes to the converter.
            if (!response.isSuccessful()) {
                throw new IllegalStateException("HTTP " + response.code() + " " + response.message());
            }
            return HttpResponse.success(false, convert.apply(response), rawCall, response);
        } catch (Throwable e) {
            return HttpResponse.error(false, rawCall, response, e);
        } finally {
            if (response != null) response.close();
        }
    }

    public void cancel() {
        Call call = rawCall;
        if (call != null) call.cancel();
    }

    public okhttp3.Request generateRequest() {
        Headers.Builder headerBuilder = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (!e.getKey().isEmpty()) headerBuilder.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return buildRequest(new okhttp3.Request.Builder().headers(headerBuilder.build()).tag(tag));
    }

    public abstract okhttp3.Request buildRequest(okhttp3.Request.Builder builder);

    public static void eachParam(HttpParams params, ParamSink sink) {
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            if (e.getKey().isEmpty()) continue;
            for (String value : e.getValue()) sink.add(e.getKey(), value);
        }
    }

    public interface ParamSink {
        void add(String key, String value);
    }
}
