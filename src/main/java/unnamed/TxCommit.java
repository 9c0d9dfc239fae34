/*
 * Models the AMQP tx.commit method (class 90, method 20), which has no arguments and no content.
 * It renders as empty parentheses, writes nothing, and reads no fields from a stream.
 */
package unnamed;

import java.io.IOException;

public class TxCommit extends AmqpMethod3 implements ConnectionMarker {

    public TxCommit() {

    }

    @Override
    public int classId() {
        return 90;
    }

    @Override
    public int methodId() {
        return 20;
    }

    @Override
    public String methodName() {
        return "tx.commit";
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public void appendFields(StringBuilder builder) {
        builder.append("(");

        builder.append(")");

    }

    @Override
    public void writeTo(MethodArgWriter methodArgWriter) throws IOException {

    }

    public TxCommit(AmqpReader reader) throws IOException {
        this();

    }

}
