/*
 * Adds the tag of the consumer to cancel to the AmqpMethod2 identity.
 */
package unnamed;

/**
 * The basic.cancel method: the tag of the consumer to cancel.
 */
public interface BasicCancelMethod extends AmqpMethod2 {
    String getConsumerTag();
}
