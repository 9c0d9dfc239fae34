package unnamed;

/**
 * Marker for the basic.qos method.
 */
public interface QosMethod extends AmqpMethod2 {}
