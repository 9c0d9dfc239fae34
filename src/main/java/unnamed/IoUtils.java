/*
 * Static stream helpers: a close that swallows every exception, and a copy that pumps input to
 * output until end of stream.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    public static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buf = new byte[1195];
        while (true) {
            // read returns -1 only at end of stream; otherwise just the i bytes read are written,
            // so short reads copy exactly.
            int i = input.read(buf, 0, buf.length);
            if (i == -1) {
                break;
            }
            output.write(buf, 0, i);
        }
    }
}
