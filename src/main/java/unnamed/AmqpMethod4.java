package unnamed;

/**
 * Marker for the queue.purge-ok method.
 */
public interface AmqpMethod4 extends AmqpMethod2 {}
