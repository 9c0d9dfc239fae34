/*
 * Sizes the ByteBuffers for an SSL/TLS connection from the SSLEngine session when there is one.
 * The actual allocation is delegated to a pluggable Allocator, whose default makes heap buffers.
 * Packet and unwrap buffers need an engine, while application and network buffers fall back to the
 * sizes from getBufferSizes when the engine is null.
 */
package unnamed;

import java.nio.ByteBuffer;

public class SslBufferAllocator implements SslBufferPolicy {
    public final Allocator allocator;

    public SslBufferAllocator() {
        // Default allocator: plain heap buffers via ByteBuffer.allocate.
        this(new Allocator() {
            @Override
            public ByteBuffer allocate(int capacity) {
                return ByteBuffer.allocate(capacity);
            }
        });
    }

    public SslBufferAllocator(Allocator allocator) {
        this.allocator = allocator;
    }

    @Override
    public ByteBuffer allocatePacket(ChartDataSource connectionData) {
        return allocatePacketBuffer(connectionData);
    }

    @Override
    public ByteBuffer allocateUnwrap(ChartDataSource connectionData) {
        return allocatePacketBuffer(connectionData);
    }

    @Override
    public ByteBuffer allocateApp(ChartDataSource connectionData) {
        return connectionData.getEngine() == null ?
                allocator.allocate(connectionData.getBufferSizes().getPacketBufferSize()) :
                allocator.allocate(connectionData.getEngine().getSession().getApplicationBufferSize());
    }

    @Override
    public ByteBuffer allocateNetwork(ChartDataSource connectionData) {
        return connectionData.getEngine() == null ?
                allocator.allocate(connectionData.getBufferSizes().getApplicationBufferSize()) :
                allocator.allocate(connectionData.getEngine().getSession().getApplicationBufferSize());
    }

    public ByteBuffer allocatePacketBuffer(ChartDataSource connectionData) {
        // Without an engine there is no session to size an encrypted buffer, so this fails fast
        // with IllegalArgumentException.
        if (connectionData.getEngine() == null) {
            throw new IllegalArgumentException("Encrypted byte buffer should be created only in SSL/TLS context");
        }
        return allocator.allocate(connectionData.getEngine().getSession().getPacketBufferSize());
    }

    public interface Allocator {
        ByteBuffer allocate(int capacity);
    }
}
