// Stand-in for okgo's JSON converter: parses the reply body into the given type with Gson.
package unnamed;

import com.google.gson.Gson;
import com.lornetia.shuwxapp.http.MyException;
import com.lornetia.shuwxapp.http.ResponseBean;

import java.lang.reflect.Type;

import okhttp3.Response;

public class ResponseConverter<T> {
    public final Type type;

    public ResponseConverter(Type type) {
        this.type = type;
    }

    public ResponseConverter(Class<T> clazz) {
        this.type = clazz;
    }

    @SuppressWarnings("unchecked")
    public T convertResponse(Response response) throws Throwable {
        String body = response.body() == null ? "" : response.body().string();
        if (type == String.class) {
            return (T) body;
        }
        T value = new Gson().fromJson(body, type);
        // A reply whose envelope code is not 200 is a business error that JsonCallback reports.
        if (value instanceof ResponseBean && ((ResponseBean<?>) value).code != 200) {
            throw new MyException(body);
        }
        return value;
    }
}
