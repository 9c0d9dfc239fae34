/*
 * Decodes packed bit fields from a stream of 16-bit flag words and delegates every other value
 * type to ValueReader. Within each word, bits are read from the highest position down. The lowest
 * bit of the current word signals whether another flag word follows. checkNoContinuation lets a
 * caller confirm that no further flag word is pending.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

public class BitReader {
    public final ValueReader stream;
    public int flagWord;
    public int bitIndex;

    public BitReader(DataInputStream input) throws IOException {
        this.stream = new ValueReader(input);
        // The start state has the continuation bit set and bitIndex at 15, so the first readBit
        // fetches a real flag word instead of failing.
        this.flagWord = 0x01;
        this.bitIndex = 15;
    }

    public void checkNoContinuation() throws IOException {
        if (this.hasContinuation())
            throw new IOException("Unexpected continuation flag word");
    }

    public final boolean hasContinuation() {
        return (this.flagWord & 0x01) != 0;
    }

    public void readFlagWord() throws IOException {
        if (!this.hasContinuation())
            throw new IOException("Attempted to read flag word when none advertised");

        // Resets bitIndex so the next 15 readBit calls consume this word; bit 0 of the word is
        // left as the continuation flag.
        this.flagWord = this.stream.readShort();
        this.bitIndex = 0;
    }

    public int readOctet() throws IOException {
        return this.stream.readOctet();
    }

    // Each flag word holds 15 flag bits, highest first; after those the next word is fetched.
    public boolean readBit() throws IOException {
        if (this.bitIndex == 15)
            this.readFlagWord();

        int bit = this.bitIndex++;
        // bitIndex 0 tests mask 0x8000 and bitIndex 14 tests 0x0002, so mask 0x0001 is never
        // returned as data.
        return (this.flagWord & (0x01 << (15 - bit))) != 0;
    }

    public String readShortString() throws IOException {
        return this.stream.readShortString();
    }

    public Map<String, Object> readTable() throws IOException {
        return this.stream.readTable();
    }

    public Date readTimestamp() throws IOException {
        return this.stream.readTimestamp();
    }
}
