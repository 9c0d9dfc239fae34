/*
 * Models an AMQP basic.ack method (class 60, method 80) that carries no content. It holds a 64-bit
 * delivery tag and a multiple flag, which are written to a MethodArgWriter and read back from an
 * AmqpReader in the same order. Instances compare equal when both fields match.
 */
package unnamed;

import java.io.IOException;

public class BasicAck extends AmqpMethod3 implements AmqpMethod {
  public final long deliveryTag;
  public final boolean multiple;

  public BasicAck(long deliveryTag, boolean multiple) {
    this.deliveryTag = deliveryTag;
    this.multiple = multiple;
  }

  @Override public boolean hasContent() {
    return false;
  }

  @Override public int classId() {
    return 60;
  }

  @Override public int methodId() {
    return 80;
  }

  @Override public String methodName() {
    return "basic.ack";
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || o.getClass() != BasicAck.class) return false;

    BasicAck impl = (BasicAck) o;

    if (this.deliveryTag != impl.deliveryTag) return false;
    if (this.multiple != impl.multiple) return false;

    return true;
  }

  @Override public int hashCode() {
    int objectHash = 0;
    // Folds the high 32 bits into the low ones, as Long.hashCode does; e.g. tag 5 with multiple
    // true gives 5*31+1 = 156.
    objectHash += (int) (deliveryTag ^ (deliveryTag >>> 32));
    objectHash *= 31;
    objectHash += (multiple ? 1 : 0);
    return objectHash;
  }

  @Override public void appendFields(StringBuilder acc) {
    acc.append("(delivery-tag=");
    acc.append(this.deliveryTag);
    acc.append(", multiple=");
    acc.append(this.multiple);
    acc.append(")");
  }

  @Override public void writeTo(MethodArgWriter writer) throws IOException {
    writer.writeLongLong(deliveryTag);
    writer.writeBit(multiple);
  }

  public long getDeliveryTag() {
    return this.deliveryTag;
  }

  public boolean isMultiple() {
    return this.multiple;
  }

  public BasicAck(AmqpReader reader) throws IOException {
    // Java evaluates arguments left to right, so the tag is read before the bit, matching the
    // order in writeTo.
    this(reader.readLongLong(), reader.readBit());
  }
}
