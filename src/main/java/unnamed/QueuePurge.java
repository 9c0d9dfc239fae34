/*
 * Models the AMQP queue.purge method with ticket, queue name and no-wait flag. Instances come from
 * the checking constructor or are decoded from an AmqpReader. writeTo encodes the same three
 * fields in the same order, so the two paths must change together. Equality, hashing and the text
 * form cover every field.
 */
package unnamed;

import java.io.IOException;

/**
 * Purge a queue.
 */
public class QueuePurge extends AmqpMethod3 implements QueuePurgeMethod {

    public final int ticket;

    public final String queue;

    public final boolean noWait;

    public QueuePurge(int ticket, String queue, boolean noWait) {
        // Only queue needs the check; ticket and noWait are primitives and cannot be null.
        if (queue == null) {
            throw new IllegalStateException("Invalid configuration: 'queue' must be non-null.");
        }
        this.ticket = ticket;
        this.queue = queue;
        this.noWait = noWait;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || QueuePurge.class != o.getClass()) return false;
        QueuePurge that = (QueuePurge)o;
        if (this.ticket != that.ticket) return false;
        if (queue != null ? !queue.equals(that.queue) : that.queue != null) return false;
        if (noWait != that.noWait) return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        int result = 0;
        // Standard 31-multiplier fold. For ticket 0, queue "q" and noWait true: 0, then 31*0 + 113
        // = 113, then 31*113 + 1 = 3504.
        result = 31 * result + ticket;
        result = 31 * result + (queue != null ? queue.hashCode() : 0);
        result = 31 * result + (noWait ? 1 : 0);
        return result;
    }

    @Override
    public void appendFields(StringBuilder stringbuilder)
    {
        stringbuilder.append("(ticket=");
        stringbuilder.append(ticket);
        stringbuilder.append(", queue=");
        stringbuilder.append(queue);
        stringbuilder.append(", nowait=");
        stringbuilder.append(noWait);
        stringbuilder.append(")");
    }

    @Override
    public void writeTo(MethodArgWriter writer)
            throws IOException {
        writer.writeShort((int)ticket);
        writer.writeShortString(queue);
        writer.writeBit(noWait);
    }

    public QueuePurge(AmqpReader reader) throws IOException {
        // Java evaluates arguments left to right, so the reads happen in wire order: short, short
        // string, then bit.
        this(reader.readShort(), reader.readShortString(), reader.readBit());
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public int classId() {
        return 50;
    }

    @Override
    public int methodId() {
        return 30;
    }

    @Override
    public String methodName() {
        return "queue.purge";
    }
}
