/*
 * Holds the request settings, transport and event listener of one connection. start() flushes the
 * transport and only then marks the connection open, so open stays false if the flush throws; open
 * is volatile so that other threads see the change.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * A connection over one transport. start() opens it.
 */
public class ActiveConnection implements ConnectionStats {
    public final RequestConfig config;
    public final Transport transport;
    public final SessionEventListener registry;
    public volatile boolean open;

    public ActiveConnection(RequestConfig config, Transport transport, SessionEventListener registry) {
        this.config = config;
        this.transport = transport;
        this.registry = registry;
    }

    public void start() throws IOException, TimeoutException {
        transport.flush();
        open = true;
    }
}
