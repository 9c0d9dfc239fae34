/*
 * AMQP channel.flow method carrying a single active flag. The flag is encoded as one bit by
 * writeTo and decoded by the AmqpReader constructor. Equality, hashing and the text form all
 * depend only on that flag.
 */
package unnamed;

import java.io.IOException;

public class ChannelFlow extends AmqpMethod3 implements AmqpMethod2 {
    public ChannelFlow(boolean active) {//构造方法
        this.active = active;
    }
    public final boolean active;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;//用“==”判断两个对象是否一致。
        if (o == null || getClass() != o.getClass()) return false;

        ChannelFlow that = (ChannelFlow) o;

        // Two instances are equal exactly when their flags match, so only two distinct values
        // exist.
        return active == that.active;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Starting from 0, the hash is 1 for active and 0 otherwise.
        result = 31 * result + (active ? 1 : 0);
        return result;
    }

    @Override
    public void appendFields(StringBuilder sb) {/*方法追加领域*/
        sb.append("(active=");
        sb.append(active);
        sb.append(")");
    }

    @Override
    public void writeTo(final MethodArgWriter writer) throws IOException {
        // The only field, written as one bit; the reading constructor must consume exactly one bit
        // to stay in step.
        writer.writeBit(active);
    }

    public boolean getActive() {
        return active;
    }

    /**
     * Reads the single bit that writeTo emits and delegates to the boolean constructor.
     */
    public ChannelFlow(AmqpReader reader) throws IOException {
        this(reader.readBit());
    }

    @Override
    public boolean hasContent() {/*有内容的*/
        return false;
    }

    @Override
    public int classId() {
        return 20;
    }

    @Override
    public int methodId() {/*方法身份*/
        return 20;
    }

    @Override
    public String methodName() {/*方法名称*/
        return "channel.flow";
    }
}
