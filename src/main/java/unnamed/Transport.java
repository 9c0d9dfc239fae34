/*
 * Writes frames toward the server; flush pushes out any that are still buffered.
 */
package unnamed;

import java.io.IOException;

/**
 * Carries frames of one connection to the server.
 */
public interface Transport {
    void writeFrame(AmqpFrame frame) throws IOException;

    void flush() throws IOException;
}
