/*
 * Abstracts a byte payload that can report its length, be copied out as an array, or be read as a
 * stream.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public abstract interface ByteSource {

    abstract long length();

    public abstract byte[] toBytes();

    abstract DataInputStream openStream() throws IOException ;

    public abstract String toString();
}
