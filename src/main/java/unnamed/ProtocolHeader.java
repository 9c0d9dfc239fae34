package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes the AMQP protocol header: "AMQP" followed by the bytes 0, 0, 9, 1.
 */
public class ProtocolHeader
    implements Message2
{
    /**
     * A single shared instance; the class holds no state.
     */
    public static final Message2 INSTANCE = new ProtocolHeader();
    
    @Override
    public void writeHeader(DataOutputStream out)
        throws IOException
    {
        // Eight bytes in all. With a named charset, getBytes can throw
        // UnsupportedEncodingException, which is an IOException.
        out.write("AMQP".getBytes("US-ASCII"));
        out.write(0);
        out.write(0);
        out.write(9);
        out.write(1);
    }

}
