/*
 * A method object with no fields: every instance has the same class and method ids and name,
 * prints as "()", and writes no arguments.
 */
package unnamed;

import java.io.IOException;

/**
 * tx.select-ok 方法（class 90，method 11），不带参数。
 */
public class TxSelectOk extends AmqpMethod3 implements TxSelectMethod {

    @Override
    public void appendFields(StringBuilder buffer) {
        buffer.append("()");
    }

    @Override
    public int classId() {
        return 90;
    }

    @Override
    public int methodId() {
        return 11;
    }

    @Override
    public String methodName() {
        return "tx.select-ok";
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public void writeTo(MethodArgWriter writer) throws IOException {
    }

    /**
     * Nothing is read, because the method carries no arguments to consume.
     */
    public TxSelectOk(AmqpReader reader) throws IOException {
        this();
    }

    public TxSelectOk() {
    }
}
