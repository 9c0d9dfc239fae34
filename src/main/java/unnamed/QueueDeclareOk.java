/*
 * Immutable AMQP queue.declare-ok method, class 50 and method 11, holding a queue name plus
 * message and consumer counts. It can be built directly or read from an AmqpReader, which reads
 * the fields in the order writeTo writes them: queue as a short string, then the two counts
 * through writeLong. It carries no content body, and equals and hashCode cover all three fields.
 */
package unnamed;

import java.io.IOException;

public class QueueDeclareOk extends AmqpMethod3 implements InputStreamHandle {
    public final String queue;
    public final int messageCount;
    public final int consumerCount;

    @Override public int methodId() {
        return 11;
    }

    @Override public String methodName() {
        return "queue.declare-ok";
    }

    public QueueDeclareOk(String queue, int messageCount, int consumerCount) {
        // queue is required, while the counts accept any int.
        if (queue == null) {
           throw new IllegalStateException("Invalid configuration: 'queue' must be non-null.");
        }
        this.queue = queue;
        this.messageCount = messageCount;
        this.consumerCount = consumerCount;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so a subclass instance never equals this one.
        if (o == null || QueueDeclareOk.class != o.getClass()) return false;
        QueueDeclareOk other = (QueueDeclareOk)o;
        return
            (queue == null ? other.queue == null : queue.equals(other.queue)) &&
            messageCount == other.messageCount &&
            consumerCount == other.consumerCount;
    }

    @Override public String getQueue() {
        return queue;
    }

    @Override public int hashCode() {
        int hash = 0;
        // Uses a 31-multiplier hash in equals order; queue "q" (hash 113) with both counts 0 gives
        // 113*961 = 108593.
        hash = 31 * hash + (queue == null ? 0 : queue.hashCode());
        hash = 31 * hash + messageCount;
        hash = 31 * hash + consumerCount;
        return hash;
    }

    @Override public void appendFields(StringBuilder sb) {
// Produces text such as (queue=jobs, message-count=3, consumer-count=1).
sb.append("(");
sb.append("queue").append("=").append(queue);
sb.append(", ");
sb.append("message-count").append("=").append(messageCount);
sb.append(", ");
sb.append("consumer-count").append("=").append(consumerCount);
sb.append(")");
    }

    @Override public void writeTo(MethodArgWriter writer) throws IOException {
        writer.writeShortString(this.queue);
        writer.writeLong(this.messageCount);
        writer.writeLong(this.consumerCount);
    }

    public QueueDeclareOk(AmqpReader reader) throws IOException {
        // Java evaluates these arguments left to right, so the stream is consumed in wire order.
        this(
            reader.readShortString(),
            reader.readLong(),
            reader.readLong()
        );
    }

    @Override public boolean hasContent() {
        return false;
    }

    @Override public int classId() {
        return 50;
    }

}
