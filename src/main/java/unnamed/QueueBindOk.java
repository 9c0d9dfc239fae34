package unnamed;

import java.io.IOException;

/**
 * AMQP 规范类 queue.bind-ok  0x0032, 0x0015 
 *
 */
public class QueueBindOk extends AmqpMethod3 implements AmqpOkMethod {
    /**
     * 构造给定的参数。
     */
    public QueueBindOk() {
    }

    /**
     * 将该对象的内容附加到 StringBuilder.
     */
    @Override
    public void appendFields(final StringBuilder sb) {
        // The method has no arguments, so the debug form is always "()".
        sb.append("(");
        sb.append(")");
    }

    /**
     * 无参数可写入 {@link MethodArgWriter}.
     */
    @Override
    public void writeTo(final MethodArgWriter writer)
        throws IOException {
    }

    /** 从给定的 {@link AmqpReader}构造一个对象。 */
    public QueueBindOk(final AmqpReader reader) throws IOException {
        // No arguments exist, so nothing is read from the reader. This keeps the same constructor
        // shape as the other methods.
        this();
    }

    /**
     * @return 当且仅当该命令期望跟随内容时才为 true, 此处始终为 false.
     */
    @Override public boolean hasContent() { return false; }

    /**  0x0032, 0x0015. */
    @Override
    public int classId() { return 50; }
    /**  0x0032, 0x0015. */
    @Override
    public int methodId() { return 21; }

    /** 为 debug 返回一个简短的意识字符串。 */
    @Override
    public String methodName() { return "queue.bind-ok"; }
}
