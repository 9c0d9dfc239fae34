package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Writes AMQP wire values to a stream.
 */
public class ByteOutput {
    public final DataOutputStream out;

    public ByteOutput(DataOutputStream out) {
        this.out = out;
    }

    public final void writeOctet(int octet) throws IOException {
        out.writeByte(octet);
    }

    public final void writeShort(int s) throws IOException {
        out.writeShort(s);
    }

    public final void writeInt(int i) throws IOException {
        out.writeInt(i);
    }

    public final void writeLong(int l) throws IOException {
        out.writeInt(l);
    }

    public final void writeLongLong(long ll) throws IOException {
        out.writeLong(ll);
    }

    public final void writeShortString(String str) throws IOException {
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 255) {
            throw new IllegalArgumentException("Short string too long; utf-8 encoded length = " + bytes.length);
        }
        out.writeByte(bytes.length);
        out.write(bytes);
    }

    /** Writes a long string. */
    public final void writeTable(ByteSource str) throws IOException {
        out.writeInt((int) str.length());
        out.write(str.toBytes());
    }

    /** Writes a field table. */
    public final void writeMap(Map<String, Object> table) throws IOException {
        if (table == null) {
            out.writeInt(0);
            return;
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ByteOutput fields = new ByteOutput(new DataOutputStream(buf));
        for (Map.Entry<String, Object> entry : table.entrySet()) {
            fields.writeShortString(entry.getKey());
            fields.writeFieldValue(entry.getValue());
        }
        out.writeInt(buf.size());
        buf.writeTo(out);
    }

    @SuppressWarnings("unchecked")
    public final void writeFieldValue(Object value) throws IOException {
        if (value instanceof String) {
            writeOctet('S');
            writeTable(ByteSourceHelper.fromString((String) value));
        } else if (value instanceof ByteSource) {
            writeOctet('S');
            writeTable((ByteSource) value);
        } else if (value instanceof Integer) {
            writeOctet('I');
            out.writeInt((Integer) value);
        } else if (value instanceof BigDecimal) {
            BigDecimal decimal = (BigDecimal) value;
            if (decimal.unscaledValue().bitLength() > 31) {
                throw new IllegalArgumentException("BigDecimal too large to be encoded");
            }
            writeOctet('D');
            writeOctet(decimal.scale());
            out.writeInt(decimal.unscaledValue().intValue());
        } else if (value instanceof Date) {
            writeOctet('T');
            out.writeLong(((Date) value).getTime() / 1000);
        } else if (value instanceof Map) {
            writeOctet('F');
            writeMap((Map<String, Object>) value);
        } else if (value instanceof List) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            ByteOutput items = new ByteOutput(new DataOutputStream(buf));
            for (Object item : (List<Object>) value) items.writeFieldValue(item);
            writeOctet('A');
            out.writeInt(buf.size());
            buf.writeTo(out);
        } else if (value instanceof Byte) {
            writeOctet('b');
            out.writeByte((Byte) value);
        } else if (value instanceof Double) {
            writeOctet('d');
            out.writeDouble((Double) value);
        } else if (value instanceof Float) {
            writeOctet('f');
            out.writeFloat((Float) value);
        } else if (value instanceof Long) {
            writeOctet('l');
            out.writeLong((Long) value);
        } else if (value instanceof Short) {
            writeOctet('s');
            out.writeShort((Short) value);
        } else if (value instanceof Boolean) {
            writeOctet('t');
            out.writeBoolean((Boolean) value);
        } else if (value instanceof byte[]) {
            writeOctet('x');
            out.writeInt(((byte[]) value).length);
            out.write((byte[]) value);
        } else if (value == null) {
            writeOctet('V');
        } else {
            throw new IllegalArgumentException("Invalid value type: " + value.getClass().getName());
        }
    }

    public void flush() throws IOException {
        out.flush();
    }
}
