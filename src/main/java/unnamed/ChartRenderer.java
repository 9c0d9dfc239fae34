package unnamed;

/**
 * The write queue of a connection.
 */
public interface ChartRenderer {
    boolean offer(Message2 request) throws InterruptedException;

    boolean isEmpty();

    Message2 poll();

    int size();
}
