package unnamed;

import javax.net.ssl.SSLEngine;

/**
 * The state of a connection that its buffers are sized from: its TLS engine, if any, and the
 * configured buffer sizes.
 */
public class ChartDataSource {
    public final SSLEngine engine;
    public final BufferSizes bufferSizes;

    public ChartDataSource(SSLEngine engine, BufferSizes bufferSizes) {
        this.engine = engine;
        this.bufferSizes = bufferSizes;
    }

    public SSLEngine getEngine() {
        return engine;
    }

    public BufferSizes getBufferSizes() {
        return bufferSizes;
    }

    public static class BufferSizes {
        public final int packetBufferSize;
        public final int applicationBufferSize;

        public BufferSizes(int packetBufferSize, int applicationBufferSize) {
            this.packetBufferSize = packetBufferSize;
            this.applicationBufferSize = applicationBufferSize;
        }

        public int getPacketBufferSize() {
            return packetBufferSize;
        }

        public int getApplicationBufferSize() {
            return applicationBufferSize;
        }
    }
}
