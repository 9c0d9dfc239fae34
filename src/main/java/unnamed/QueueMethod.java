package unnamed;

/**
 * Marker for the queue.delete method.
 */
public interface QueueMethod extends AmqpMethod2 {}
