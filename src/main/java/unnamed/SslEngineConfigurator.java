/*
 * Hook that receives an SSLEngine to configure and may throw IOException.
 */
package unnamed;

import java.io.IOException;

import javax.net.ssl.SSLEngine;

public interface SslEngineConfigurator {
    void configure(SSLEngine engine) throws IOException;
}
