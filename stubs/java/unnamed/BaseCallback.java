// Stand-in for okgo's AbsCallback: converts the reply and hears of the start, success and failure of a request.
package unnamed;

import com.lzy.okgo.request.base.Request;

import okhttp3.Response;

public abstract class BaseCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(HttpResponse<T> response);

    /**
     * There is no onFinish, onCacheSuccess or progress hook here, unlike okgo's callback.
     */
    public void onError(HttpResponse<T> response) {
    }

    public abstract T convertResponse(Response response) throws Throwable;
}
