/*
 * Contract for writing into an AmqpFrame; implementations may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface FrameWriter {
    void writeTo(AmqpFrame output) throws IOException;
}
