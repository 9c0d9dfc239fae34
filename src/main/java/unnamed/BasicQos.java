/*
 * Models the basic.qos method (class 60, method 10) as an immutable value of prefetch size,
 * prefetch count and global flag. An instance comes either from the three-argument constructor or
 * from an AmqpReader. The reading constructor takes the fields in the same order and widths that
 * writeTo emits them: int, short, bit. equals and hashCode use all three fields, and appendFields
 * renders them inside parentheses.
 */
package unnamed;

import java.io.IOException;

public class BasicQos extends AmqpMethod3 implements QosMethod {

    /**
     * prefetch window in octets
     */
    public final int prefetchSize;

    /**
     * prefetch window in messages
     */
    public final int prefetchCount;

    /**
     * apply to entire connection
     */
    public final boolean global;

    public BasicQos(int prefetchSize, int prefetchCount, boolean global) {
        this.prefetchSize = prefetchSize;
        this.prefetchCount = prefetchCount;
        this.global = global;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check, instead of instanceof, keeps a subclass instance from ever
        // equalling a BasicQos.
        if (o == null || BasicQos.class != o.getClass()) return false;

        BasicQos other = (BasicQos) o;

        if (prefetchSize != other.prefetchSize) return false;
        if (prefetchCount != other.prefetchCount) return false;
        if (global != other.global) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Example: size 0, count 10, global true gives 0, then 10, then 31*10+1 = 311.
        int result = 0;

        result = 31 * result + prefetchSize;
        result = 31 * result + prefetchCount;
        result = 31 * result + (global ? 1 : 0);

        return result;
    }

    @Override
    public void appendFields(StringBuilder buffer) {
        buffer.append("(");
        buffer.append("prefetch-size=").append(this.prefetchSize);
        buffer.append(", prefetch-count=").append(this.prefetchCount);
        buffer.append(", global=").append(this.global);
        buffer.append(")");
    }

    @Override
    public int classId() {
        return 60;
    }

    @Override
    public int methodId() {
        return 10;
    }

    @Override
    public String methodName() {
        return "basic.qos";
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public void writeTo(MethodArgWriter writer) throws IOException {
        // The order and widths must stay in step with the reading constructor below, or a round
        // trip would shift values between fields.
        writer.writeInt(prefetchSize);
        writer.writeShort(prefetchCount);
        writer.writeBit(global);
    }

    public BasicQos(AmqpReader reader) throws IOException {
        // Java evaluates arguments left to right, so the int, short and bit are consumed in wire
        // order.
        this(reader.readInt(),
             reader.readShort(),
             reader.readBit());
    }
}
