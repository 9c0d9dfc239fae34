/*
 * Holds either a value or an error. A non-null error marks failure, so a success may carry a null
 * value.
 */
package unnamed;

/**
 * Either a value or an error; getOrThrow gives the value or throws a copy of the error.
 */
public class Result<V, E extends Throwable & DeepCopyable<E>> {
    public final V value;
    public final E error;

    public Result(V value, E error) {
        this.value = value;
        this.error = error;
    }

    public static <V, E extends Throwable & DeepCopyable<E>> Result<V, E> success(V value) {
        return new Result<V, E>(value, null);
    }

    public static <V, E extends Throwable & DeepCopyable<E>> Result<V, E> error(E error) {
        return new Result<V, E>(null, error);
    }

    public V getOrThrow() throws E {
        // Throws what sensibleClone returns, not the stored error field itself.
        if (error != null) throw error.sensibleClone();
        return value;
    }
}
