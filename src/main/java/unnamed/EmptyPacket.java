package unnamed;

/**
 * Marker interface.
 */
public interface EmptyPacket extends AmqpMethod2 {}
