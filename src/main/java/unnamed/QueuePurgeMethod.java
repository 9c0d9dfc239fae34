package unnamed;

/**
 * Marker for the queue.purge method.
 */
public interface QueuePurgeMethod extends AmqpMethod2 {}
