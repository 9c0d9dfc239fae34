/*
 * Models the AMQP basic.cancel-ok method, whose only argument is a consumer tag. It is built
 * directly or decoded from an AmqpReader, and writeTo encodes the tag back as a short string.
 * Equality, hashing, the label and the text form all derive from that tag alone.
 */
package unnamed;

import java.io.IOException;

public class BasicCancelOk extends AmqpMethod3 implements LabeledMarker {
    
    public final String consumerTag;
    
    public BasicCancelOk(String consumerTag)
    {
        // Null is rejected here, so consumerTag is non-null on every instance, including decoded
        // ones.
        if (consumerTag == null) {
            throw new IllegalStateException("Invalid configuration: 'consumerTag' must be non-null.");
        }
        this.consumerTag = consumerTag;
    }
    @Override
    
    public String getLabel() {
        return consumerTag;
    }
    @Override
    public int classId() {
        // Class 60 with method 31 is the AMQP identifier pair for basic.cancel-ok.
        return 60;
    }
    @Override
    public int methodId() {
        return 31;
    }
    
    @Override
    public String methodName() {
        return "basic.cancel-ok";
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BasicCancelOk.class != o.getClass()) return false;
        BasicCancelOk that = (BasicCancelOk)o;
        if (consumerTag != null ? !consumerTag.equals(that.consumerTag) : that.consumerTag != null) return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        int result = 0;
        // With a single field this reduces to consumerTag.hashCode(), since 31 * 0 adds nothing.
        result = 31 * result + (consumerTag != null ? consumerTag.hashCode() : 0);
        return result;
    }
    
    @Override
    public void appendFields(StringBuilder stringbuilder)
    {
        // Renders as, e.g., (consumer-tag=ctag-1).
        stringbuilder.append("(consumer-tag=");
        stringbuilder.append(consumerTag);
        stringbuilder.append(")");
    }
    @Override
    public void writeTo(MethodArgWriter writer)
       throws IOException
    {
        writer.writeShortString(consumerTag);
    }

    public BasicCancelOk(AmqpReader reader) throws IOException {
        // Reads exactly one short string and delegates to the checking constructor, so decoded
        // frames get the same non-null rule.
        this(reader.readShortString());
    }
}
