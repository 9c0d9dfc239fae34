/*
 * The identity shared by every method type: numeric class id, method id and name.
 */
package unnamed;

/**
 * An AMQP method: its class id, method id and name.
 */
public interface AmqpMethod2 {
    int classId();

    int methodId();

    String methodName();
}
