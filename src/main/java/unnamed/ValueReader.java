/*
 * Decodes big-endian AMQP values from a DataInputStream. Tables and arrays first read their whole
 * length-prefixed block, then parse it through a nested ValueReader over those bytes, so their
 * entries stop at the block's end. Field values are chosen by a one-byte tag in readFieldValue,
 * which calls back into the same readers for nested tables and arrays.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads AMQP wire values (octets, shorts, strings, tables, timestamps) from a stream.
 */
public class ValueReader {
    public final DataInputStream in;

    public ValueReader(DataInputStream in) {
        this.in = in;
    }

    public int readOctet() throws IOException {
        return in.readUnsignedByte();
    }

    public int readShort() throws IOException {
        return in.readUnsignedShort();
    }

    /**
     * Returns the 32-bit value signed, so wire values above 2147483647 come back negative.
     */
    public int readLong() throws IOException {
        return in.readInt();
    }

    public long readLongLong() throws IOException {
        return in.readLong();
    }

    /**
     * The one-byte length caps the string at 255 bytes, and the bytes are decoded as UTF-8.
     */
    public String readShortString() throws IOException {
        byte[] b = new byte[in.readUnsignedByte()];
        in.readFully(b);
        return new String(b, "utf-8");
    }

    public ByteSource readByteSource() throws IOException {
        // The mask reads the 4-byte length as unsigned before it sizes the buffer.
        long len = in.readInt() & 0xffffffffL;
        byte[] b = new byte[(int) len];
        in.readFully(b);
        return ByteSourceHelper.fromBytes(b);
    }

    public Date readTimestamp() throws IOException {
        // The wire holds seconds, and multiplying by 1000 gives milliseconds: 1700 becomes a Date
        // 1,700,000 ms after the epoch.
        return new Date(in.readLong() * 1000);
    }

    public Map<String, Object> readTable() throws IOException {
        long size = in.readInt() & 0xffffffffL;
        Map<String, Object> table = new HashMap<String, Object>();
        if (size == 0) return table;
        byte[] b = new byte[(int) size];
        in.readFully(b);
        ValueReader fields = new ValueReader(new DataInputStream(new java.io.ByteArrayInputStream(b)));
        // available() on a ByteArrayInputStream is the count of unread bytes, so the loop ends
        // exactly at the block's end.
        while (fields.in.available() > 0) {
            String name = fields.readShortString();
            Object value = fields.readFieldValue();
            // With a repeated name, the first value is kept.
            if (!table.containsKey(name)) table.put(name, value);
        }
        return table;
    }

    public Object readFieldValue() throws IOException {
        int type = in.readUnsignedByte();
        switch (type) {
            case 'S': return readByteSource();
            case 'I': return in.readInt();
            case 'D': {
                int scale = in.readUnsignedByte();
                byte[] unscaled = new byte[4];
                in.readFully(unscaled);
                // Example: scale 2 with unscaled bytes 00 00 30 39 (12345) gives 123.45.
                return new BigDecimal(new BigInteger(unscaled), scale);
            }
            case 'T': return readTimestamp();
            case 'F': return readTable();
            case 'A': {
                long len = in.readInt() & 0xffffffffL;
                byte[] b = new byte[(int) len];
                in.readFully(b);
                ValueReader items = new ValueReader(new DataInputStream(new java.io.ByteArrayInputStream(b)));
                List<Object> list = new ArrayList<Object>();
                while (items.in.available() > 0) list.add(items.readFieldValue());
                return list;
            }
            case 'b': return in.readByte();
            case 'd': return in.readDouble();
            case 'f': return in.readFloat();
            case 'l': return in.readLong();
            case 's': return in.readShort();
            case 't': return in.readBoolean();
            case 'x': {
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                return b;
            }
            // A void field yields null, which readTable still stores under its name.
            case 'V': return null;
            // An unknown tag aborts the whole read, since the field's length cannot be known.
            default: throw new IOException("Unrecognised type in table");
        }
    }
}
