/*
 * Allocates the packet, unwrap, application and network byte buffers, each from the given
 * connection data.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Creates the byte buffers of a connection.
 */
public interface SslBufferPolicy {
    ByteBuffer allocatePacket(ChartDataSource connectionData);

    ByteBuffer allocateUnwrap(ChartDataSource connectionData);

    ByteBuffer allocateApp(ChartDataSource connectionData);

    ByteBuffer allocateNetwork(ChartDataSource connectionData);
}
