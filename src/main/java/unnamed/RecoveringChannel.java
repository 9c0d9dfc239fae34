/*
 * The delegate field is volatile, so a delegate assigned on one thread is seen by getDelegate
 * callers on other threads.
 */
package unnamed;

/**
 * A channel that can be recovered: it hands each operation to its current delegate channel.
 */
public class RecoveringChannel {
    public volatile ConnectionApi delegate;

    public RecoveringChannel(ConnectionApi delegate) {
        this.delegate = delegate;
    }

    public ConnectionApi getDelegate() {
        return delegate;
    }
}
