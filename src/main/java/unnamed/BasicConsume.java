package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The AMQP basic.consume method, class 60 and method 20. Instances are immutable. writeTo and the
 * reader constructor must handle the eight fields in the same order: ticket, queue, consumerTag,
 * the four flag bits, then arguments.
 */
public class BasicConsume extends AmqpMethod3 implements AmqpMethod1 {
    /**
     * Creates the method from its field values.
     * @param ticket the <b>ticket</b> value
     * @param queue the <b>queue</b> value, must be non-null
     * @param consumerTag the <b>consumerTag</b> value, must be non-null
     * @param noLocal the <b>noLocal</b> flag
     * @param noAck the <b>noAck</b> flag
     * @param exclusive the <b>exclusive</b> flag
     * @param nowait the <b>nowait</b> flag
     * @param arguments the <b>arguments</b> table, copied into an unmodifiable map; may be null
     */
    public BasicConsume(int ticket,
        String queue,
        String consumerTag,
        boolean noLocal,
        boolean noAck,
        boolean exclusive,
        boolean nowait,
         Map<String, Object> arguments
    ) {
        // validate domain values
        // consumerTag: required shortstr
        if (consumerTag == null) {
            // consumerTag is checked before queue, so when both are null the exception names
            // consumerTag.
            throw new IllegalStateException(
                "Invalid configuration: 'consumerTag' must be non-null.");
        }
        // queue: required shortstr
        if (queue == null) {
            throw new IllegalStateException(
                "Invalid configuration: 'queue' must be non-null.");
        }
        this.ticket = ticket;
        this.queue = queue;
        this.consumerTag = consumerTag;
        this.noLocal = noLocal;
        this.noAck = noAck;
        this.exclusive = exclusive;
        this.nowait = nowait;
        // The map is copied and then wrapped, so later changes to the caller's map never show
        // here. Null stays null rather than becoming an empty map, so equals and hashCode treat a
        // null table and an empty table as different.
        this.arguments = arguments == null ? null : Collections.unmodifiableMap(new HashMap<String, Object>(arguments));
    }

    @Override
    public String getConsumerTag() {
        return consumerTag;
    }

    // public methods

    /**
     * Test for equality with another object instance.
     * @param o The object to be tested for equality with this one.
     * @return True if the other object instance is equivalent to this object instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        // The classes must match exactly, so a subclass instance is never equal to a BasicConsume.
        if (o == null || BasicConsume.class != o.getClass()) { return false; }

        BasicConsume other = (BasicConsume) o;

        if (ticket != other.ticket) { return false; }
        if (queue != null ? !queue.equals(other.queue) : other.queue != null) { return false; }
        if (consumerTag != null ? !consumerTag.equals(other.consumerTag) : other.consumerTag != null) { return false; }
        if (noLocal != other.noLocal) { return false; }
        if (noAck != other.noAck) { return false; }
        if (exclusive != other.exclusive) { return false; }
        if (nowait != other.nowait) { return false; }
        if (arguments != null ? !arguments.equals(other.arguments) : other.arguments != null) { return false; }

        return true;
    }

    /**
     * Return a hash code value for this object instance.
     * @see Object Object#hashCode()
     * @return This object instance's <i>hashCode()</i> value.
     */
    @Override
    public int hashCode() {
        int result = 0;
        // hashCode covers the same eight fields as equals; keep the two in step when adding a
        // field.
        result = 31 * result + (int)ticket;
        result = 31 * result + (queue == null ? 0 : queue.hashCode());
        result = 31 * result + (consumerTag == null ? 0 : consumerTag.hashCode());
        result = 31 * result + (noLocal  ? 1 : 0);
        result = 31 * result + (noAck  ? 1 : 0);
        result = 31 * result + (exclusive  ? 1 : 0);
        result = 31 * result + (nowait  ? 1 : 0);
        result = 31 * result + (arguments == null ? 0 : arguments.hashCode());

        return result;
    }

    /**
     * Appends the method's fields to a {@link StringBuilder StringBuilder}.
     * @param builder The {@link StringBuilder StringBuilder} instance to which field values are appended
     */
    @Override
    public void appendFields(StringBuilder builder) {
        builder.append("(");
        builder.append("ticket=");
        builder.append(ticket);
        builder.append(", ");
        builder.append("queue=");
        builder.append(queue);
        builder.append(", ");
        builder.append("consumer-tag=");
        builder.append(consumerTag);
        builder.append(", ");
        builder.append("no-local=");
        builder.append(noLocal);
        builder.append(", ");
        builder.append("no-ack=");
        builder.append(noAck);
        builder.append(", ");
        builder.append("exclusive=");
        builder.append(exclusive);
        builder.append(", ");
        builder.append("nowait=");
        builder.append(nowait);
        builder.append(", ");
        builder.append("arguments=");
        builder.append(arguments);
        builder.append(")");
    }

    /**
     * basic.consume carries no content body, so nothing follows the method frame.
     */
    @Override
    public boolean hasContent() { return false; }

    @Override
    public String methodName() {return "basic.consume"; }
    @Override
    public int classId() {return 60; }
    @Override
    public int methodId() {return 20; }

    // processes

    /**
     * Writes this instance's domain values to a Stream Writer.
     * @see #BasicConsume(AmqpReader reader)
     * @param writer The Stream Writer to which the domain values are output
     */
    @Override
    public void writeTo(MethodArgWriter writer) throws IOException {
        // 1-domain ticket
        writer.writeShort(ticket);
        // 2-domain queue (is required)
        writer.writeShortString(queue);
        // 3-domain consumerTag (is required)
        writer.writeShortString(consumerTag);
        // 4-domain noLocal
        writer.writeBit(noLocal);
        // 5-domain noAck
        writer.writeBit(noAck);
        // 6-domain exclusive
        writer.writeBit(exclusive);
        // 7-domain nowait
        writer.writeBit(nowait);
        // 8-domain arguments
        writer.writeMap(arguments);
    }

    // fields
    // 1-domain ticket: short
    public final int ticket;
    // 2-domain queue: required shortstr
    public final String queue;
    // 3-domain consumerTag: required shortstr
    public final String consumerTag;
    // 4-domain noLocal: bit
    public final boolean noLocal;
    // 5-domain noAck: bit
    public final boolean noAck;
    // 6-domain exclusive: bit
    public final boolean exclusive;
    // 7-domain nowait: bit
    public final boolean nowait;
    // 8-domain arguments: optional table
    public final Map<String, Object> arguments;

    /**
     * Reads a new instance of this class from a Stream Reader.
     * @param reader Stream based reader from which new instance is read.
     */
    public BasicConsume(AmqpReader reader) throws IOException {
        // Fields are read in the order writeTo writes them; reordering either side breaks the
        // round trip. The values pass through the validating constructor, so a null queue or
        // consumerTag from the reader throws IllegalStateException.
        this(
             // 1-domain ticket
            reader.readShort(),
             // 2-domain queue
            reader.readShortString(),
             // 3-domain consumerTag
            reader.readShortString(),
             // 4-domain noLocal
            reader.readBit(),
             // 5-domain noAck
            reader.readBit(),
             // 6-domain exclusive
            reader.readBit(),
             // 7-domain nowait
            reader.readBit(),
             // 8-domain arguments
            reader.readMap()        );
    }
}
