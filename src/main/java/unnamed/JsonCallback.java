/*
 * Shows toasts and logs for failed HTTP requests, and turns a raw OkHttp response into T through
 * ResponseConverter. onError first reacts to HTTP status 404 or 500, then to the exception kind.
 * Socket timeouts and socket errors are only logged, while a MyException's BaseResponseBean
 * message is toasted for codes 506 and 400. convertResponse takes its target type from clazz if
 * that is set, otherwise from the subclass's generic argument.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.lornetia.shuwxapp.application.MyApplication;
import com.lornetia.shuwxapp.http.BaseResponseBean;
import com.lornetia.shuwxapp.http.MyException;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import okhttp3.Response;

public abstract class JsonCallback<T> extends BaseCallback<T> {

    public Type type;
    public Class<T> clazz;

    @Override
    public void onError(HttpResponse<T> httpResponse) {
        super.onError(httpResponse);

        // Any status other than 404 or 500 shows no toast here.
        switch (httpResponse.code()) {
            case 404:
                Toast.makeText(MyApplication.getInstance().getApplicationContext(), "请重新点击", Toast.LENGTH_SHORT).show();
                break;
            case 500:
                Toast.makeText(MyApplication.getInstance().getApplicationContext(), "服务器内部错误，请重新点击", Toast.LENGTH_SHORT).show();
                break;
        }
        httpResponse.getException();

        // Only the first matching exception kind is handled.
        if (httpResponse.getException() instanceof SocketTimeoutException) {

            Log.d("JsonCallback", "请求超时");
        } else if (httpResponse.getException() instanceof SocketException) {
            Log.d("JsonCallback", "服务器异常");
        } else if (httpResponse.getException() instanceof MyException) {
            //处理业务上的异常
            BaseResponseBean errorBean = ((MyException) (httpResponse.getException())).getErrorBean();

            // Codes 506 and 400 both toast the server's message; other codes are ignored.
            switch (errorBean.getCode()) {
                case 506:
                    Toast.makeText(MyApplication.getInstance().getApplicationContext(), errorBean.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 400:
                    Toast.makeText(MyApplication.getInstance().getApplicationContext(), errorBean.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
    }

    /**
     * 解析网络返回的 response 对象,类型取自 clazz 或子类的泛型参数
     */

    @Override
    public T convertResponse(Response response) throws Throwable {
        // Once type is set it wins over clazz. The first call with clazz null stores the reflected
        // type, so later calls skip reflection.
        if (type == null) {

            if (clazz == null) {
                // The runtime class must directly extend JsonCallback with a type argument. For
                // example, with new JsonCallback<User>() {}, index 0 yields User. A non-generic
                // superclass makes the cast throw ClassCastException.
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                return new ResponseConverter<T>(type).convertResponse(response);

            } else
                return new ResponseConverter<T>(clazz).convertResponse(response);

        }
        return new ResponseConverter<T>(type).convertResponse(response);
    }

}
