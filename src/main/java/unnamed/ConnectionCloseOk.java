/*
 * Represents AMQP connection.close-ok (class 10, method 51), a method with no arguments, so
 * writeTo emits nothing and the text form is just empty parentheses.
 */
package unnamed;

import java.io.IOException;

/**
 *
 * Confirm a connection close.
 */
public class ConnectionCloseOk extends AmqpMethod3 implements ProtocolFactory {

    public ConnectionCloseOk() {
    }

    @Override
    public void appendFields(StringBuilder stringbuilder)
    {
        stringbuilder.append("()");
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
        return 51;
    }

    @Override
    public String methodName() {
        return "connection.close-ok";
    }

    @Override
    public void writeTo(MethodArgWriter writer) throws IOException {
    }

    /**
     * Nothing is read from the reader because the method carries no fields.
     */
    public ConnectionCloseOk(AmqpReader reader) throws IOException {
        this();
    }

}
