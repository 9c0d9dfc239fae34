package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class AddressConnector {
    public final RequestConfig config;
    public final SocketFactory socketFactory;
    public final AddressSource addressSource;
    public final SessionEventListener registry;

    public AddressConnector(
            RequestConfig config,
            SocketFactory socketFactory,
            AddressSource addressSource,
            SessionEventListener registry) {
        this.config = config;
        this.socketFactory = socketFactory;
        this.addressSource = addressSource;
        this.registry = registry;
    }

    /**
     * Randomly shuffle the given list of addresses.
     *
     * @param addresses the list of addresses to shuffle
     * @return a new list containing exactly the same addresses
     */
    public static List<Address> shuffle(List<Address> addresses) {
        // Copies first so the caller's list keeps its order. An empty input gives an empty result.
        List<Address> result = new ArrayList<Address>(addresses);
        Collections.shuffle(result);
        return result;
    }

    /**
     * Factory for the connection object, kept separate so it can be overridden.
     */
    public ActiveConnection newConnection(
            RequestConfig config, Transport channel,
            SessionEventListener registry) {
        return new ActiveConnection(config, channel, registry);
    }

    /**
     * Open a new connection, trying the addresses in random order
     * until one of them succeeds.
     *
     * @return an open connection
     * @throws IOException if the connection could not be open
     */
    public ActiveConnection connect()
            throws IOException, TimeoutException {
        List<Address> addrs = shuffle(addressSource.getItems());
        Exception lastException = null;
        // Each address is tried once, in shuffled order, and the first one that starts is
        // returned.
        for (Address addr : addrs) {
            try {
                Transport channel = socketFactory.create(addr);
                ActiveConnection conn = newConnection(config, channel, registry);
                conn.start();
                // The registry is told only after start() succeeds, so failed attempts are never
                // reported as opened.
                registry.onConnectionOpened(conn);
                return conn;
            } catch (IOException e) {
                lastException = e;
            } catch (TimeoutException te) {
                lastException = te;
            }
        }
        if (lastException != null) {
            if (lastException instanceof IOException) {
                throw (IOException) lastException;
            } else if (lastException instanceof TimeoutException) {
                throw (TimeoutException) lastException;
            }
        }
        // Reached only when the address list is empty.
        throw new IOException("failed to connect");
    }
}
