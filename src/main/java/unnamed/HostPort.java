package unnamed;

import java.net.InetAddress;

/**
 * Information about the location of a network endpoint.
 */
public interface HostPort {
    /**
     * @return the InetAddress for an endpoint.
     */
    InetAddress getAddress();

    /**
     * @return the port for an endpoint.
     */
    int getPort();
}
