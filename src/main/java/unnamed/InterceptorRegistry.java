/*
 * One shared CopyOnWriteArrayList lets threads add interceptors while others read them by index
 * through size and get, without locking.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The interceptors that every request passes through, in order.
 */
public class InterceptorRegistry {
    public static final List<RequestInterceptor> interceptors = new CopyOnWriteArrayList<RequestInterceptor>();

    public static int size() {
        return interceptors.size();
    }

    public static RequestInterceptor get(int index) {
        return interceptors.get(index);
    }
}
