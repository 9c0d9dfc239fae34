/*
 * writeHeader declares IOException, so a failed write to the stream reaches the caller.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A request waiting in a write queue: it writes itself to the connection's stream.
 */
public interface Message2 {
    void writeHeader(DataOutputStream out) throws IOException;
}
