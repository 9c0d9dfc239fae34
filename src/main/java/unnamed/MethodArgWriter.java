package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * Packs consecutive bit arguments into shared octets; every other field write flushes pending bits
 * first.
 */
public class MethodArgWriter {


    public final ByteOutput out;


    /** Set to true if there are any outstanding bit values to write */
    public boolean pending;
    /** Aggregates up to eight consecutive bit values */
    public byte bitBuffer;
    /** Mask used to store the next bit value in the bitBuffer */
    public int bitMask;

    public MethodArgWriter(ByteOutput out) {


        this.out = out;
        resetBits();
    }

    /**
     * 刷新Bit中剩余的数据比特,并重置bitMask和bitBuffer
     */
    public final void flushBits() throws IOException {


        // 标识为true说明buffer中存有未发送的字节
        if (pending) {

            // Written even when every bit was false, since pending tracks bits written, not bits
            // set.
            out.writeOctet(bitBuffer);
            resetBits();
        }
    }

    public void flush() throws IOException {


        // Bits go first, or a trailing bit octet would miss this flush.
        flushBits();
        out.flush();
    }


    public final void resetBits() {


        pending = false;
        bitBuffer = 0;
        bitMask = 1;
    }

    /**
     * 写入 bit 参数
     */
    public final void writeBit(boolean bit) throws IOException {


        // After eight bits the mask has reached 0x100, so the full octet goes out before a ninth
        // bit starts a new one.
        if (bitMask > 0x80) {
            flushBits();
        }

        if (bit) {
            bitBuffer |= bitMask;
        }

        // For example, true, false, true leaves bitBuffer at 0b101 (5) and bitMask at 8.
        bitMask = bitMask << 1;
        pending = true;
    }

    /**
     * 写入 int 参数
     */
    public final void writeInt(int x) throws IOException {


        flushBits();
        out.writeInt(x);
    }

    /**
     * 写入 long 参数
     */
    public final void writeLongLong(long x) throws IOException {


        flushBits();
        out.writeLongLong(x);
    }

    /**
     * 写入 table 参数
     */
    public final void writeTable(ByteSource value) throws IOException {


        flushBits();
        out.writeTable(value);
    }

    /**
     * 写入 long 参数
     */
    public final void writeLong(int x) throws IOException {


        flushBits();
        out.writeLong(x);
    }

    /**
     * 写入 short 参数
     */
    public final void writeShort(int x) throws IOException {


        flushBits();
        out.writeShort(x);
    }

    /**
     * 写入 shortstr 参数
     */
    public final void writeShortString(String string) throws IOException {


        flushBits();
        out.writeShortString(string);
    }

    /**
     * 写入 map 参数
     */
    public final void writeMap(Map<String, Object> table) throws IOException {


        flushBits();
        out.writeMap(table);
    }
}
