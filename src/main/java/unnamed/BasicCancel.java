/*
 * Models the AMQP basic.cancel method (class 60, method 30, no content body), which carries a
 * consumer tag and a nowait flag. Instances are immutable. writeTo encodes the fields as a short
 * string followed by a bit, and the AmqpReader constructor decodes them in that same order. equals
 * and hashCode use both fields, so two cancels with the same tag and flag are interchangeable as
 * map keys.
 */
package unnamed;

import java.io.IOException;

public class BasicCancel extends AmqpMethod3 implements BasicCancelMethod {
    public final String consumerTag;
    public final boolean nowait;

    @Override
    public int classId()
    {
        return 60;
    }

    @Override
    public int methodId()
    {
        return 30;
    }

    @Override
    public String methodName()
    {
        return "basic.cancel";
    }

    @Override
    public boolean hasContent()
    {
        return false;
    }

    /**
     * A null tag is rejected here, so both constructors guarantee consumerTag is non-null.
     */
    public BasicCancel(final String _consumerTag, final boolean _nowait) {
        if(_consumerTag == null) {
            throw new IllegalStateException("Invalid configuration: \'consumerTag\' must be non-null.");
        }
        this.consumerTag = _consumerTag;
        this.nowait = _nowait;
    }

    @Override
    public String getConsumerTag() {
        return this.consumerTag;
    }

    @Override
    public boolean equals(final Object obj) {
        if(this == obj) {
            return true;
        }
        // Compares exact classes, so a subclass instance never equals a BasicCancel.
        if(obj == null || BasicCancel.class != obj.getClass()) {
            return false;
        }
        final BasicCancel that = (BasicCancel)obj;
        if(this.consumerTag != null ? !this.consumerTag.equals(that.consumerTag) : that.consumerTag != null) {
            return false;
        }
        return this.nowait == that.nowait;
    }

    @Override
    public int hashCode() {
        // Folds the tag's hash, then 1 or 0 for nowait, with multiplier 31; for example, a tag
        // hashing to 5 with nowait true gives 31*5+1 = 156.
        int result = 0;
        result = 31 * result + ((this.consumerTag != null)?this.consumerTag.hashCode():0);
        result = 31 * result + (this.nowait?1:0);
        return result;
    }

    @Override
    public void appendFields(final StringBuilder sb) {
        sb.append("(consumer-tag=").append(this.consumerTag);
        sb.append(", nowait=").append(this.nowait);
        sb.append(")");
    }

    @Override
    public void writeTo(final MethodArgWriter writer) throws IOException {
        writer.writeShortString(this.consumerTag);
        writer.writeBit(this.nowait);
    }

    /**
     * Reads the tag first, then the bit, which matches writeTo; a null tag from the reader fails
     * the same check as above.
     */
    public BasicCancel(final AmqpReader reader) throws IOException {
        this(reader.readShortString(), reader.readBit());
    }
}
