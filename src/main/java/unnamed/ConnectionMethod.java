package unnamed;

/**
 * Marker for the connection.blocked and connection.start-ok methods.
 */
public interface ConnectionMethod extends AmqpMethod2 {}
