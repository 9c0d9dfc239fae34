/*
 * Holds either a value or an error of type E in a ResultHolder. Getters unwrap it and rethrow the
 * stored error; the timed getter may also throw TimeoutException.
 */
package unnamed;

import java.util.concurrent.TimeoutException;

public class AsyncResult<V, E extends Throwable & DeepCopyable<E>> extends ResultHolder<Result<V, E>> {

    public void setError(E e) {
        super.setResult(Result.error(e));
    }

    public void setValue(V value) {
        super.setResult(Result.success(value));
    }

    public V getValue() throws E {
        return getResult().getOrThrow();
    }

    public V getValueTimeout(int timeout) throws E, TimeoutException {
        return getResultTimeout(timeout).getOrThrow();
    }
}
