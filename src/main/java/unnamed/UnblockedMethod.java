package unnamed;

/**
 * Marker for the connection.unblocked method.
 */
public interface UnblockedMethod extends AmqpMethod2 {}
