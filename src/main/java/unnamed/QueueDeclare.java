/*
 * Holds the arguments of a queue.declare request and writes them in protocol order through a
 * MethodArgWriter. The identity methods tell the framing code it is class 50, method 10, with no
 * content body. A null queue name fails at construction, so writeTo never sees one.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * AMQP queue.declare (class 50, method 10).
 */
public class QueueDeclare extends AmqpMethod3 implements MethodOptions {
    public final int ticket;
    public final String queue;
    public final boolean passive;
    public final boolean durable;
    public final boolean exclusive;
    public final boolean autoDelete;
    public final boolean nowait;
    public final Map<String, Object> arguments;

    public QueueDeclare(int ticket, String queue, boolean passive, boolean durable, boolean exclusive,
                        boolean autoDelete, boolean nowait, Map<String, Object> arguments) {
        if (queue == null) {
            throw new IllegalStateException("Invalid configuration: 'queue' must be non-null.");
        }
        this.ticket = ticket;
        this.queue = queue;
        this.passive = passive;
        this.durable = durable;
        this.exclusive = exclusive;
        this.autoDelete = autoDelete;
        this.nowait = nowait;
        this.arguments = arguments;
    }

    @Override public void writeTo(MethodArgWriter writer) throws IOException {
        writer.writeShort(ticket);
        writer.writeShortString(queue);
        // AMQP 0-9-1 packs consecutive bit fields into shared octets. The five flags must
        // therefore stay adjacent and in this order, between the queue name and the argument
        // table.
        writer.writeBit(passive);
        writer.writeBit(durable);
        writer.writeBit(exclusive);
        writer.writeBit(autoDelete);
        writer.writeBit(nowait);
        writer.writeMap(arguments);
    }

    @Override public boolean hasContent() {
        return false;
    }

    @Override public int classId() {
        return 50;
    }

    @Override public int methodId() {
        return 10;
    }

    @Override public String methodName() {
        return "queue.declare";
    }
}
