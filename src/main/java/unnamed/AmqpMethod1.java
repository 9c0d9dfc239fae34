/*
 * Adds the consumer tag to the method identity declared by AmqpMethod2.
 */
package unnamed;

/**
 * The basic.consume method: the tag of the consumer it starts.
 */
public interface AmqpMethod1 extends AmqpMethod2 {
    String getConsumerTag();
}
