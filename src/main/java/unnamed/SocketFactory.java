/*
 * Creates a Transport for an address, or throws IOException when it cannot.
 */
package unnamed;

import java.io.IOException;

/**
 * Opens the transport to one address.
 */
public interface SocketFactory {
    Transport create(Address address) throws IOException;
}
