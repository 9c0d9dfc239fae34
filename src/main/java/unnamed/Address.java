/*
 * An immutable pair of host and port, both final and set once.
 */
package unnamed;

/**
 * A host and port to connect to.
 */
public class Address {
    public final String host;
    public final int port;

    public Address(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
