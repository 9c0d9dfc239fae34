/*
 * A method object with no fields: classId, methodId and methodName fix its identity, and writeTo
 * emits nothing.
 */
package unnamed;

import java.io.IOException;

/**
 * connection.unblocked 方法（class 10，method 61），不带参数。
 */
public class ConnectionUnblocked extends AmqpMethod3 implements UnblockedMethod {

    @Override
    public void appendFields(StringBuilder buffer) {
        buffer.append("()");
    }

    @Override
    public int classId() {
        return 10;
    }

    @Override
    public int methodId() {
        return 61;
    }

    @Override
    public String methodName() {
        return "connection.unblocked";
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public void writeTo(MethodArgWriter writer) throws IOException {
    }

    /**
     * The reader is not touched, because there are no arguments to consume.
     */
    public ConnectionUnblocked(AmqpReader reader) throws IOException {
        this();
    }

    public ConnectionUnblocked() {
    }
}
