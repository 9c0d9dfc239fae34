// Stand-in for Alibaba anet's ByteArray (only dead bundled code uses anet): a buffer and how much of it holds data.
package anet.channel.bytes;

public class ByteArray {
    public final byte[] buffer;
    public int dataLength;

    public ByteArray(byte[] buffer, int dataLength) {
        this.buffer = buffer;
        this.dataLength = dataLength;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getDataLength() {
        return dataLength;
    }
}
