/*
 * Immutable AMQP basic.consume-ok method carrying a single consumer tag, built either from a
 * string or by reading one short string from an AmqpReader. getName exposes the tag for
 * NamedPacket, writeTo writes it back as one short string, and equality, hashing and appendFields
 * all use that tag alone.
 */
package unnamed;

import java.io.IOException;

public class BasicConsumeOk extends AmqpMethod3 implements NamedPacket {
    public final String consumerTag;

    public BasicConsumeOk(final String name) {

        // A null tag is rejected, so an instance always holds one; the reader constructor passes
        // through this check too.
        if (name == null) {
            throw new IllegalStateException("Invalid configuration: 'consumerTag' must be non-null.");
        }
        this.consumerTag = name;
    }

    @Override
    public String getName() {
        return this.consumerTag;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BasicConsumeOk that = (BasicConsumeOk) o;

        if (consumerTag != null ? !consumerTag.equals(that.consumerTag) : that.consumerTag != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Starting from 0, the result is just the tag's own hash, e.g. tag "a" gives 31 * 0 + 97 =
        // 97.
        hash = 31 * hash + (consumerTag != null ? consumerTag.hashCode() : 0);
        return hash;
    }

    @Override
    public void appendFields(final StringBuilder builder) {

        builder.append("(consumer-tag=");
        builder.append(this.consumerTag);
        builder.append(")");
    }

    @Override
    public void writeTo(final MethodArgWriter writer) throws IOException {
        writer.writeShortString(consumerTag);
    }

    public BasicConsumeOk(AmqpReader reader) throws IOException {

        this(reader.readShortString());
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public int classId() {
        return 60;
    }

    @Override
    public int methodId() {
        return 21;
    }

    @Override
    public String methodName() {
        return "basic.consume-ok";
    }
}
