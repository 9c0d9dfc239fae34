/*
 * Models the AMQP queue.delete method (class 50, method 40): a ticket, a required queue name and
 * the if-unused, if-empty and nowait flags. writeTo emits them as a short, a short string and
 * three bits. The reader constructor consumes them in exactly that order, so the two must change
 * together.
 */
package unnamed;

import java.io.IOException;

public class QueueDelete extends AmqpMethod3 implements QueueMethod {
  public final int ticket;
  public final String queue;
  public final boolean ifUnused;
  public final boolean ifEmpty;
  public final boolean noWait;

  public QueueDelete(int ticket, String queue, boolean ifUnused, boolean ifEmpty, boolean noWait) {
    // A null queue name is refused at construction, which also covers instances decoded from a
    // reader.
    if (queue == null) {
      throw new IllegalStateException("Invalid configuration: 'queue' must be non-null.");
    }
    this.ticket = ticket;
    this.queue = queue;
    this.ifUnused = ifUnused;
    this.ifEmpty = ifEmpty;
    this.noWait = noWait;
  }

  @Override public boolean hasContent() {
    return false;
  }

  @Override public int classId() {
    return 50;
  }

  @Override public int methodId() {
    return 40;
  }

  @Override public String methodName() {
    return "queue.delete";
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || o.getClass() != QueueDelete.class) return false;

    QueueDelete impl = (QueueDelete) o;

    if (this.ticket != impl.ticket) return false;
    if (this.queue == null) {
      if (impl.queue != null) return false;
    } else if (!this.queue.equals(impl.queue)) return false;
    if (this.ifUnused != impl.ifUnused) return false;
    if (this.ifEmpty != impl.ifEmpty) return false;
    if (this.noWait != impl.noWait) return false;

    return true;
  }

  @Override public int hashCode() {
    int objectHash = 0;
    // Each field is added and the running total multiplied by 31. For ticket 0, queue "q" (hash
    // 113) and flags false, true, false, the steps are 113, 3503, 108593, 108594, 3366414.
    objectHash += ticket;
    objectHash *= 31;
    if (queue != null) {
      objectHash += queue.hashCode();
    }
    objectHash *= 31;
    objectHash += (ifUnused ? 1 : 0);
    objectHash *= 31;
    objectHash += (ifEmpty ? 1 : 0);
    objectHash *= 31;
    objectHash += (noWait ? 1 : 0);
    return objectHash;
  }

  @Override public void appendFields(StringBuilder acc) {
    acc.append("(ticket=");
    acc.append(this.ticket);
    acc.append(", queue=");
    acc.append(this.queue);
    acc.append(", if-unused=");
    acc.append(this.ifUnused);
    acc.append(", if-empty=");
    acc.append(this.ifEmpty);
    acc.append(", nowait=");
    acc.append(this.noWait);
    acc.append(")");
  }

  @Override public void writeTo(MethodArgWriter writer) throws IOException {
    writer.writeShort(ticket);
    writer.writeShortString(queue);
    writer.writeBit(ifUnused);
    writer.writeBit(ifEmpty);
    writer.writeBit(noWait);
  }

  /**
   * Arguments are evaluated left to right, which keeps the read order equal to the write order.
   */
  public QueueDelete(AmqpReader reader) throws IOException {
    this(
      reader.readShort(),
      reader.readShortString(),
      reader.readBit(),
      reader.readBit(),
      reader.readBit()
    );
  }
}
