/*
 * Adapts a WritableByteChannel to OutputStream by collecting single bytes in a ByteBuffer and
 * writing them out when the buffer fills or flush is called. The buffer must start in write mode,
 * because flushBuffer flips it before draining and clears it afterwards. Callers must call flush
 * to push out a partly filled buffer.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public class ChannelOutputStream extends OutputStream {
  public final ByteBuffer buffer;
  public final WritableByteChannel channel;

  public ChannelOutputStream(WritableByteChannel channel, ByteBuffer buffer) {
    this.buffer = buffer;
    this.channel = channel;
  }

  public static void flushBuffer(WritableByteChannel channel, ByteBuffer buffer)
      throws IOException {
    ((Buffer) buffer).flip();
    while (buffer.hasRemaining()) {
      // A -1 return stops draining, and the clear that follows drops any bytes still left.
      if (channel.write(buffer) == -1) {
        break;
      }
    }
    ((Buffer) buffer).clear();
  }

  @Override public void flush() throws IOException {
    flushBuffer(channel, buffer);
  }

  @Override public void write(int b) throws IOException {
    if (!buffer.hasRemaining()) {
      flushBuffer(channel, buffer);
    }
    buffer.put((byte) b);
  }
}
