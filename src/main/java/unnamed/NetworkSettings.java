/*
 * volatile makes a change to the HTTP cache switch visible to other threads on their next read.
 */
package unnamed;

/**
 * Switches of the network layer.
 */
public class NetworkSettings {
    public static volatile boolean httpCacheEnabled = true;

    public static boolean isHttpCacheEnabled() {
        return httpCacheEnabled;
    }
}
