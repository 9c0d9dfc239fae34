package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;

/**
 * Makes ByteSource values from strings and byte arrays.
 */
public class ByteSourceHelper {
    public static ByteSource fromString(String s) {
        return fromBytes(s.getBytes(StandardCharsets.UTF_8));
    }

    public static ByteSource fromBytes(final byte[] bytes) {
        return new ByteSource() {
            @Override public long length() {
                return bytes.length;
            }

            @Override public byte[] toBytes() {
                return bytes;
            }

            @Override public DataInputStream openStream() {
                return new DataInputStream(new ByteArrayInputStream(bytes));
            }

            @Override public String toString() {
                return new String(bytes, StandardCharsets.UTF_8);
            }
        };
    }
}
