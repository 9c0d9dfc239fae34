package unnamed;

import java.io.IOException;

/**
 * The AMQP connection.open method, class 10 and method 40. Its fields go on the wire in the order
 * virtualHost, capabilities, insist, and both strings are required.
 */
public class ConnectionOpen  extends AmqpMethod3 implements ConnectionConfig {
    /**
     * Creates the method from its field values.
     * @param virtualHost the <b>virtualHost</b> value, must be non-null
     * @param capabilities the <b>capabilities</b> value, must be non-null
     * @param insist the <b>insist</b> flag
     */
    public ConnectionOpen(
        String virtualHost,
        String capabilities,
        boolean insist
    ) {
        // validate domain values
        // capabilities: 2-domain as shortstr (is required)
        if (capabilities == null) {
            // capabilities is checked before virtualHost, so when both are null the exception
            // names capabilities.
            throw new IllegalStateException(
                "Invalid configuration: 'capabilities' must be non-null.");
        }
        // virtualHost: 1-domain as shortstr (is required)
        if (virtualHost == null) {
            throw new IllegalStateException(
                "Invalid configuration: 'virtualHost' must be non-null.");
        }
        this.virtualHost = virtualHost;
        this.capabilities = capabilities;
        // insist: 3-domain as bit
        this.insist = insist;
    }

    // public methods

    /**
     * Test for equality with another object instance.
     * @param o The object to be tested for equality with this one.
     * @return True if the other object instance is equivalent to this object instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        // The classes must match exactly; a subclass never compares equal.
        if (o == null || ConnectionOpen.class != o.getClass()) { return false; }

        ConnectionOpen other = (ConnectionOpen) o;

        if (virtualHost != null ? !virtualHost.equals(other.virtualHost) : other.virtualHost != null) { return false; }
        if (capabilities != null ? !capabilities.equals(other.capabilities) : other.capabilities != null) { return false; }
        if (insist != other.insist) { return false; }

        return true;
    }

    /**
     * Return a hash code value for this object instance.
     * @see Object Object#hashCode()
     * @return This object instance's <i>hashCode()</i> value.
     */
    @Override
    public int hashCode() {
        int result = 0;
        // The hash uses the same three fields as equals and must stay in step with it.
        result = 31 * result + (virtualHost == null ? 0 : virtualHost.hashCode());
        result = 31 * result + (capabilities == null ? 0 : capabilities.hashCode());
        result = 31 * result + (insist  ? 1 : 0);

        return result;
    }

    /**
     * Appends the method's fields to a {@link StringBuilder StringBuilder}.
     * @param builder The {@link StringBuilder StringBuilder} instance to which field values are appended
     */
    @Override
    public void appendFields(StringBuilder builder) {
        builder.append("(");
        builder.append("virtual-host=");
        builder.append(virtualHost);
        builder.append(", ");
        builder.append("capabilities=");
        builder.append(capabilities);
        builder.append(", ");
        builder.append("insist=");
        builder.append(insist);
        builder.append(")");
    }

    @Override
    public boolean hasContent() { return false; }

    @Override
    public int classId() {return 10; }
    @Override
    public int methodId() {return 40; }
    @Override
    public String methodName() {return "connection.open"; }

    // processes

    /**
     * Writes this instance's domain values to a Stream Writer.
     * @see #ConnectionOpen(AmqpReader reader)
     * @param writer The Stream Writer to which the domain values are output
     */
    @Override
    public void writeTo(MethodArgWriter writer) throws IOException {
        // 1-domain virtualHost (is required)
        writer.writeShortString(virtualHost);
        // 2-domain capabilities
        writer.writeShortString(capabilities);
        // 3-domain insist
        writer.writeBit(insist);
    }

    // fields
    // 1-domain virtualHost: required shortstr
    public final String virtualHost;
    // 2-domain capabilities: required shortstr
    public final String capabilities;
    // 3-domain insist: bit
    public final boolean insist;

    /**
     * Reads a new instance of this class from a Stream Reader.
     * @param reader Stream based reader from which new instance is read.
     */
    public ConnectionOpen(AmqpReader reader) throws IOException {
        // The reader is consumed in the order writeTo writes. A null string read here fails
        // validation in the main constructor.
        this(
             // 1-domain virtualHost
            reader.readShortString(),
             // 2-domain capabilities
            reader.readShortString(),
             // 3-domain insist
            reader.readBit()        );
    }
}
