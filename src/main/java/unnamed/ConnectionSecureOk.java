/*
 * Models the AMQP connection.secure-ok method (class 10, method 21), which has no content and
 * carries one response byte source. An instance is built directly or read through an AmqpReader.
 * It renders as text through appendFields and is written through a MethodArgWriter.
 */
package unnamed;

import java.io.IOException;

public class ConnectionSecureOk extends AmqpMethod3 implements ConfigurableChannel {

    public final ByteSource response;

    /**
     * A null source throws IllegalStateException, so response is never null on a constructed
     * instance.
     */
    public ConnectionSecureOk(ByteSource byteSource) {
        if (byteSource == null) {
            throw new IllegalStateException("Invalid configuration: 'response' must be non-null.");
        } else {
            this.response = byteSource;
        }
    }

    @Override
    public int classId() {
        return 10;
    }

    @Override
    public int methodId() {
        return 21;
    }

    @Override
    public String methodName() {
        return "connection.secure-ok";
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public void appendFields(StringBuilder builder) {
        builder.append("(");
        builder.append("response=");
        builder.append(this.response);

        builder.append(")");

    }

    @Override
    public void writeTo(MethodArgWriter methodArgWriter) throws IOException {
        // Response is the only argument, so it is the only value written.
        methodArgWriter.writeTable(this.response);

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return Boolean.TRUE;
        if (o == null) return Boolean.FALSE;

        Class clazz = o.getClass();
        // An exact class match, not instanceof, means a subclass instance never equals this one.
        if (ConnectionSecureOk.class == clazz) {
            ConnectionSecureOk other = (ConnectionSecureOk) o;
            ByteSource response = this.response;
            ByteSource response2 = other.response;

            return !(response != null ? !response.equals(response2) : response2 != null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 0;
        ByteSource response = this.response;
        // The hash depends only on response, matching equals, which compares only response.
        h = h + (response != null ? response.hashCode() : 0);
        return h;
    }

    /**
     * Reads the one field and passes it to the main constructor, so a null read fails the same
     * check.
     */
    public ConnectionSecureOk(AmqpReader reader) throws IOException {
        this(reader.readByteSource());
    }

}
