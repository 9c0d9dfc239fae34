/*
 * Models the AMQP connection.close method (class 10, method 50, no content), which carries a reply
 * code and text plus the class and method ids reported with the close. Instances are immutable and
 * compare by all four fields. writeTo writes them as short, short string, short, short, and the
 * AmqpReader constructor reads them back in the same order. As a LabeledItem it exposes the reply
 * code as its id and the reply text as its name.
 */
package unnamed;

import java.io.IOException;

public class ConnectionClose extends AmqpMethod3 implements LabeledItem {
    public final int replyCode;
    public final String replyText;
    /**
     * These fields are the ids carried inside the close, not this method's own ids; classId() and
     * methodId() always return 10 and 50.
     */
    public final int classId;
    public final int methodId;

    @Override
    public int classId()
    {
        return 10;
    }

    @Override
    public int methodId()
    {
        return 50;
    }

    @Override
    public String methodName()
    {
        return "connection.close";
    }

    @Override
    public boolean hasContent()
    {
        return false;
    }

    /**
     * Only replyText is checked for null; the integer fields take any value, and writeTo passes
     * them to writeShort unchanged.
     */
    public ConnectionClose(final int _replyCode, final String _replyText, final int _classId, final int _methodId) {
        if(_replyText == null) {
            throw new IllegalStateException("Invalid configuration: \'replyText\' must be non-null.");
        }
        this.replyCode = _replyCode;
        this.replyText = _replyText;
        this.classId = _classId;
        this.methodId = _methodId;
    }

    /**
     * The LabeledItem id is the reply code, so items with different text but the same code share
     * an id.
     */
    @Override
    public int getId() {
        return this.replyCode;
    }

    @Override
    public boolean equals(final Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj == null || ConnectionClose.class != obj.getClass()) {
            return false;
        }
        final ConnectionClose that = (ConnectionClose)obj;
        if(this.replyCode != that.replyCode) {
            return false;
        }
        if(this.replyText != null ? !this.replyText.equals(that.replyText) : that.replyText != null) {
            return false;
        }
        if(this.classId != that.classId) {
            return false;
        }
        return this.methodId == that.methodId;
    }

    /**
     * Mixes the four fields in declaration order with multiplier 31, which keeps it consistent
     * with equals.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + this.replyCode;
        result = 31 * result + ((this.replyText != null)?this.replyText.hashCode():0);
        result = 31 * result + this.classId;
        result = 31 * result + this.methodId;
        return result;
    }

    @Override
    public String getName() {
        return this.replyText;
    }

    @Override
    public void appendFields(final StringBuilder sb) {
        sb.append("(reply-code=").append(this.replyCode);
        sb.append(", reply-text=").append(this.replyText);
        sb.append(", class-id=").append(this.classId);
        sb.append(", method-id=").append(this.methodId);
        sb.append(")");
    }

    /**
     * Field order and width must match the reader constructor below, or a round trip shifts every
     * later field.
     */
    @Override
    public void writeTo(final MethodArgWriter writer) throws IOException {
        writer.writeShort(this.replyCode);
        writer.writeShortString(this.replyText);
        writer.writeShort(this.classId);
        writer.writeShort(this.methodId);
    }

    public ConnectionClose(final AmqpReader reader) throws IOException {
        this(reader.readShort(), reader.readShortString(), reader.readShort(), reader.readShort());
    }
}
