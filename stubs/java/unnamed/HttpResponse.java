// Stand-in for okgo's Response: the converted body (body()) or the failure of one request.
package unnamed;

import okhttp3.Call;
import okhttp3.Response;

public class HttpResponse<T> {
    public T body;
    public Throwable exception;
    public boolean isFromCache;
    public Call rawCall;
    public Response rawResponse;

    public static <T> HttpResponse<T> success(boolean isFromCache, T body, Call rawCall, Response rawResponse) {
        HttpResponse<T> response = new HttpResponse<>();
        response.isFromCache = isFromCache;
        response.body = body;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> HttpResponse<T> error(boolean isFromCache, Call rawCall, Response rawResponse, Throwable exception) {
        HttpResponse<T> response = new HttpResponse<>();
        response.isFromCache = isFromCache;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        response.exception = exception;
        return response;
    }

    public T body() {
        return body;
    }

    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
