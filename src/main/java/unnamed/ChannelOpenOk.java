package unnamed;

import java.io.IOException;

/**
 * AMQP 规范类 channel.open-ok  0x0014, 0x000B 
 *
 */
public class ChannelOpenOk extends AmqpMethod3 implements AmqpMethod2 {
    /** @see ByteSource */
    public final ByteSource channelId;

    /**
     * 构造给定的参数。
     */
    public ChannelOpenOk( final ByteSource channelId) {
        // channelId is required. Since the field is final and checked here, it is never null
        // afterwards.
        if (channelId == null)
            throw new IllegalStateException("Invalid configuration: 'channelId' must be non-null.");

        this.channelId = channelId;
    }

    /**
     * 根据该对象与参数对象进行比较
     * @param obj The object to be compared.
     * See obj.equals().
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        // Requires the exact class, so an instance of a subclass never equals a ChannelOpenOk.
        if(null == obj || ChannelOpenOk.class != obj.getClass()) return false;
        ChannelOpenOk copy = (ChannelOpenOk) obj;
        return
            (this.channelId == null ? copy.channelId == null : this.channelId.equals(copy.channelId))
        ;
    }

    /**
     * 重写计算哈希码. {@inheritDoc}
     */
    @Override
    public int hashCode() {
        int result = 0;
        // The result is 31 * 0 plus channelId's hash, so objects that are equal by channelId hash
        // alike.
        result = 31 * result + (channelId != null ? channelId.hashCode() : 0);
        return result;
    }

    /**
     * 将该对象的内容附加到 StringBuilder.
     */
    @Override
    public void appendFields(final StringBuilder sb) {
        sb.append("(");
        sb.append("channel-id=");
        sb.append(this.channelId);
        sb.append(")");
    }

    /**
     * 将参数写入 {@link MethodArgWriter}.
     */
    @Override
    public void writeTo(final MethodArgWriter writer)
        throws IOException {
        // channelId is the only argument. writeTable writes it as a long string (length, then
        // bytes), which the reader constructor reads back with readByteSource.
        writer.writeTable(this.channelId);
    }

    /** 从给定的 {@link AmqpReader}构造一个对象。 */
    public ChannelOpenOk(final AmqpReader reader) throws IOException {
        // Goes through the main constructor, so a null value from the reader is rejected the same
        // way.
        this(reader.readByteSource());
    }

    /**
     * @return 当且仅当该命令期望跟随内容时才为 true, 此处始终为 false.
     */
    @Override public boolean hasContent() { return false; }

    /**  0x0014, 0x000B. */
    @Override
    public int classId() { return 20; }
    /**  0x0014, 0x000B. */
    @Override
    public int methodId() { return 11; }

    /** 为 debug 返回一个简短的意识字符串。 */
    @Override
    public String methodName() { return "channel.open-ok"; }
}
