package unnamed;

/**
 * An open AMQP connection, as listeners and failure callbacks are told of it.
 */
public interface ConnectionStats {
}
