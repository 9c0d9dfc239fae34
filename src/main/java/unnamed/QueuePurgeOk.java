package unnamed;

import java.io.IOException;

/**
 * The AMQP queue.purge-ok method, class 50 and method 31. Its single field, messageCount, is
 * written as an int.
 */
public class QueuePurgeOk  extends AmqpMethod3 implements AmqpMethod4 {
    /**
     * Creates the method from its field value.
     * @param messageCount the <b>messageCount</b> value
     */
    public QueuePurgeOk(
        int messageCount
    ) {
        // messageCount: 1-domain
        this.messageCount = messageCount;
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
        // The classes must match exactly; a subclass never compares equal.
        if (o == null || QueuePurgeOk.class != o.getClass()) { return false; }

        QueuePurgeOk other = (QueuePurgeOk) o;

        if (messageCount != other.messageCount) { return false; }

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
        // With one field the hash equals messageCount itself, for example 31 * 0 + 7 = 7.
        result = 31 * result + (int)messageCount;

        return result;
    }

    /**
     * Appends the method's fields to a {@link StringBuilder StringBuilder}.
     * @param builder The {@link StringBuilder StringBuilder} instance to which field values are appended
     */
    @Override
    public void appendFields(StringBuilder builder) {
        builder.append("(");
        builder.append("message-count=");
        builder.append(messageCount);
        builder.append(")");
    }

    @Override
    public boolean hasContent() { return false; }

    @Override
    public int classId() {return 50; }
    @Override
    public int methodId() {return 31; }
    @Override
    public String methodName() {return "queue.purge-ok"; }
    // processes

    /**
     * Writes this instance's domain values to a Stream Writer.
     * @see #QueuePurgeOk(AmqpReader reader)
     * @param writer The Stream Writer to which the domain values are output
     */
    @Override
    public void writeTo(MethodArgWriter writer) throws IOException {
        // 1-domain messageCount
        writer.writeInt(messageCount);
    }

    // fields
    // 1-domain messageCount
    public final int messageCount;

    /**
     * Reads a new instance of this class from a Stream Reader.
     * @param reader Stream based reader from which new instance is read.
     */
    public QueuePurgeOk(AmqpReader reader) throws IOException {
        // The single int is read back exactly as writeTo wrote it.
        this(
             // 1-domain messageCount
            reader.readInt()        );
    }
}
