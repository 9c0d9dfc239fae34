package unnamed;

import java.io.IOException;
import java.nio.channels.SocketChannel;

/** Configures newly created socket channels. */
public interface SocketConfigurer {
	/**
	 * Configures the newly created socket.
	 * @param socketChannel the new socket channel
	 * @throws IOException if configuring fails
	 */
	void configure(SocketChannel socketChannel) throws IOException;
}
