package unnamed;

/**
 * Marker for the queue.bind-ok method.
 */
public interface AmqpOkMethod extends AmqpMethod2 {}
