/*
 * Wraps a ValueReader and reads method fields in order, packing runs of bit fields into shared
 * octets. Every read other than readBit() calls clearBits() first, so a bit that follows any other
 * field starts a new octet.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * Reads the arguments of an AMQP method in wire order; consecutive bits share one octet.
 */
public class AmqpReader {
    public final ValueReader in;
    public int bits;
    /**
     * 0x100 lies above 0x80, the top bit of an octet, so the first readBit() loads a fresh octet.
     */
    public int bitMask = 0x100;

    public AmqpReader(ValueReader in) {
        this.in = in;
    }

    public void clearBits() {
        bits = 0;
        bitMask = 0x100;
    }

    public boolean readBit() throws IOException {
        if (bitMask > 0x80) {
            bits = in.readOctet();
            bitMask = 0x01;
        }
        // Bits come out lowest first: octet 0x05 yields true, false, true, then five false, and
        // the ninth readBit() loads another octet.
        boolean result = (bits & bitMask) != 0;
        bitMask = bitMask << 1;
        return result;
    }

    public int readShort() throws IOException {
        clearBits();
        return in.readShort();
    }

    public int readInt() throws IOException {
        clearBits();
        return in.readLong();
    }

    public int readLong() throws IOException {
        clearBits();
        return in.readLong();
    }

    public long readLongLong() throws IOException {
        clearBits();
        return in.readLongLong();
    }

    public String readShortString() throws IOException {
        clearBits();
        return in.readShortString();
    }

    public ByteSource readByteSource() throws IOException {
        clearBits();
        return in.readByteSource();
    }

    public Map<String, Object> readMap() throws IOException {
        clearBits();
        return in.readTable();
    }
}
