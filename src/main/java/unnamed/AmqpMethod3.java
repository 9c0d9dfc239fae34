/*
 * Base for protocol methods: each subclass supplies class and method ids, a name, a content flag
 * and an argument writer. This class turns those into a debug string or a frame. toFrame writes
 * the two ids as shorts and then lets the subclass encode its arguments.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

public abstract class AmqpMethod3 implements AmqpMethod2 {
    @Override public String toString() {
        StringBuilder acc = new StringBuilder();
        acc.append("#method<");
        
        acc.append( methodName() );
        
        acc.append(">");
        
        // Subclasses append their field list after the name, giving for example
        // "#method<tx.rollback>()".
        appendFields(acc);
        return acc.toString();
    }

    /**
     * Override to print the fields of this method.
     */
    public void appendFields(StringBuilder acc){ acc.append("(?)"); }

    public abstract void writeTo(MethodArgWriter encoder) throws IOException;

    public abstract boolean hasContent();
    
    public abstract int classId();
    public abstract int methodId();
    
    public abstract String methodName();

    /**
     * Converts this method to a "framed" method on a channel.
     */
    public AmqpFrame toFrame(int channelNumber) throws IOException {
        AmqpFrame frame = new AmqpFrame( 1, channelNumber);
        DataOutputStream stream = frame.getOutputStream();
        stream.writeShort(classId());
        stream.writeShort(methodId());

        MethodArgWriter encoder = new MethodArgWriter(new ByteOutput(stream));
        writeTo(encoder);
        // Flushed before returning so that the frame holds every encoded argument.
        encoder.flush();
        return frame;
    }
}
