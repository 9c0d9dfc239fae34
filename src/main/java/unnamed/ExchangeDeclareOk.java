/*
 * Represents the AMQP exchange.declare-ok reply (class 40, method 11). It has no arguments and no
 * content, so writing emits nothing.
 */
package unnamed;

import java.io.IOException;

public class ExchangeDeclareOk extends AmqpMethod3  implements EmptyPacket {

    
    public ExchangeDeclareOk(){

    }
    
    @Override
    public void appendFields(StringBuilder buf) {
        buf.append("()");
    }

    @Override
    public void writeTo(MethodArgWriter writer) throws IOException {
    }

    @Override
    public int classId() {
        return 40;
    }

    @Override
    public int methodId() {
        return 11;
    }

    @Override
    public String methodName() {
        return "exchange.declare-ok";
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    /**
     * Reads nothing from the stream, since this method has no fields.
     */
    public ExchangeDeclareOk(AmqpReader reader) throws IOException {
        this();
    }
}
