/*
 * Reports the numeric class id and the class name of a content header.
 */
package unnamed;

/**
 * A content header: the AMQP class it belongs to.
 */
public interface AmqpHeader {
    int classId();

    String getClassName();
}
