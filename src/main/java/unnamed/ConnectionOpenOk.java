/*
 * Immutable AMQP connection.open-ok method holding one known-hosts string, created from a value or
 * read as one short string from an AmqpReader. writeTo writes it back the same way, and equality,
 * hashing and appendFields use only that string. It reports no content, class 10 and method 41.
 */
package unnamed;

import java.io.IOException;

public class ConnectionOpenOk extends AmqpMethod3 implements AmqpMethod2 {
    public final String knownHosts;

    public ConnectionOpenOk(final String knownHosts) {

        // Rejects null so knownHosts is always set, including when it comes from the reader
        // constructor.
        if (knownHosts == null) {
            throw new IllegalStateException("Invalid configuration: 'knownHosts' must be non-null.");
        }
        this.knownHosts = knownHosts;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ConnectionOpenOk that = (ConnectionOpenOk) o;

        if (knownHosts != null ? !knownHosts.equals(that.knownHosts) : that.knownHosts != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Reduces to knownHosts.hashCode(), since the start value 0 times 31 adds nothing.
        hash = 31 * hash + (knownHosts != null ? knownHosts.hashCode() : 0);
        return hash;
    }

    @Override
    public void appendFields(final StringBuilder builder) {

        builder.append("(known-hosts=");
        builder.append(this.knownHosts);
        builder.append(")");
    }

    @Override
    public void writeTo(final MethodArgWriter writer) throws IOException {

        writer.writeShortString(knownHosts);
    }

    public ConnectionOpenOk(AmqpReader reader) throws IOException {

        this(reader.readShortString());
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public int classId() {
        return 10;
    }

    @Override
    public int methodId() {
        return 41;
    }

    @Override
    public String methodName() {
        return "connection.open-ok";
    }
}
