/*
 * Its one accessor returns the queue name that the broker reported for the declaration.
 */
package unnamed;

/**
 * The queue.declare-ok method: the name of the declared queue.
 */
public interface InputStreamHandle extends AmqpMethod2 {
    String getQueue();
}
