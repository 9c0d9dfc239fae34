/*
 * Retry delay strategies. FixedDelay keeps one delay in milliseconds, set at construction, for
 * every attempt.
 */
package unnamed;

/**
 * How long to wait before a request is tried again.
 */
public interface RetryPolicy {
    /**
     * The same delay before every attempt.
     */
    class FixedDelay implements RetryPolicy {
        public final long delayMillis;

        public FixedDelay(long delayMillis) {
            this.delayMillis = delayMillis;
        }
    }
}
