/*
 * Base for AMQP content headers. Subclasses supply the class id and the property encoding, while
 * this class handles the shared prefix: a zero short followed by the 64-bit body size. toFrame
 * builds a type 2 frame on the given channel by writing the class id and then writeHeader's
 * output.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 定义内容标题的抽象类
 *
 */
public abstract class ContentHeader implements AmqpHeader {
    public long bodySize = 0;

    public ContentHeader() {}

    /**
     * Expects the stream to be positioned after the class id, because it reads only the short and
     * the body size that writeHeader emits.
     */
    public ContentHeader(DataInputStream in) throws IOException {
        // 忽略该 short 值
        in.readShort();
        bodySize = in.readLong();
    }

    public long getBodySize() { return bodySize; }

    public abstract void appendProperties(StringBuilder sb);

    public abstract void writeProperties(PropertyWriter writer) throws IOException;

    /**
     * Writes the bodySize argument, not the bodySize field.
     */
    public AmqpFrame toFrame(int channelNumber, long bodySize) throws IOException {
        AmqpFrame result = new AmqpFrame(2, channelNumber);
        DataOutputStream ds = result.getOutputStream();
        ds.writeShort(classId());
        writeHeader(ds, bodySize);
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("#contentHeader<");
        sb.append(getClassName());
        sb.append(">");
        appendProperties(sb);
        return sb.toString();
    }

    /**
     * 写入头部: 一个值为0的 short, bodySize 以及各属性
     */
    public final void writeHeader(DataOutputStream out, long bodySize) throws IOException {
        out.writeShort(0);
        out.writeLong(bodySize);
        // The properties follow the body size directly, in the encoding the subclass chooses.
        writeProperties(new PropertyWriter(out));
    }
}
