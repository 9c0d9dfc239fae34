/*
 * Represents tx.select, which has no arguments. writeTo writes nothing, the reader constructor
 * consumes nothing, and appendFields prints "()". Only the fixed ids, the name and the no-content
 * flag tell it apart.
 */
package unnamed;

import java.io.IOException;

public class TxSelectMethod2 extends AmqpMethod3 implements AmqpSelectCommand{
    public TxSelectMethod2() {


    }
    @Override
    public void appendFields(StringBuilder stringBuilder) {


        stringBuilder.append("(");

        stringBuilder.append(")");

    }
    /**
     * With no arguments to write, nothing is written and no pending bits are touched.
     */
    @Override
    public void writeTo(MethodArgWriter writer) throws IOException {


    }    /**
     * Reads tx.select, which has no arguments
     */
    public TxSelectMethod2(AmqpReader reader) throws IOException {


        this();
    }
    /**
     * No content follows this method.
     */
    @Override
    public boolean hasContent() {

        return false;
    }
    @Override
    public int classId() {

        return 90;
    }

    @Override
    public int methodId() {

        return 10;
    }

    @Override
    public String methodName() {

        return "tx.select";
    }

}
