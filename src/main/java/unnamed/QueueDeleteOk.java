/*
 * Models the AMQP queue.delete-ok reply (class 50, method 41, no content), which carries the
 * number of messages the deletion removed. writeTo writes the count with writeInt, and the reader
 * constructor reads it back with readInt, so a round trip keeps the value. Instances are immutable
 * and compare and hash by the count alone.
 */
package unnamed;

import java.io.IOException;

public class QueueDeleteOk extends AmqpMethod3 implements AmqpReplyMethod {
    public final int messageCount;

    @Override
    public int classId()
    {
        return 50;
    }

    @Override
    public int methodId()
    {
        return 41;
    }

    @Override
    public String methodName()
    {
        return "queue.delete-ok";
    }

    @Override
    public boolean hasContent()
    {
        return false;
    }

    public QueueDeleteOk(final int _messageCount) {
        this.messageCount = _messageCount;
    }

    @Override
    public boolean equals(final Object obj) {
        if(this == obj) {
            return true;
        }
        // Compares exact classes, so a subclass instance never equals a QueueDeleteOk, even with
        // the same count.
        if(obj == null || QueueDeleteOk.class != obj.getClass()) {
            return false;
        }
        final QueueDeleteOk that = (QueueDeleteOk)obj;
        return this.messageCount == that.messageCount;
    }

    @Override
    public int hashCode() {
        // With a single field this equals the count itself plus 0, since 31 * 0 is 0.
        int result = 0;
        result = 31 * result + this.messageCount;
        return result;
    }

    @Override
    public void appendFields(final StringBuilder sb) {
        sb.append("(message-count=").append(this.messageCount);
        sb.append(")");
    }

    @Override
    public void writeTo(final MethodArgWriter writer) throws IOException {
        writer.writeInt(this.messageCount);
    }

    public QueueDeleteOk(final AmqpReader reader) throws IOException {
        this(reader.readInt());
    }
}
