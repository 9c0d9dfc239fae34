/*
 * Holds the arguments of the basic.publish method and moves them between objects and the wire. The
 * constructor rejects a null exchange or routing key, so every instance carries both strings.
 * writeTo emits ticket, exchange and routing key, then the two flags through MethodArgWriter. The
 * reader constructor reads the same sequence back and passes it through the checking constructor.
 * equals, hashCode and appendFields compare, hash and print the five fields in that same order.
 */
package unnamed;

import java.io.IOException;

public class BasicPublish  extends AmqpMethod3 implements Options{


    public final int ticket;
    public final String exchange;
    public final String routingKey;
    public final boolean mandatory;
    public final boolean immediate;


    /**
     * @throws IllegalStateException если exchange или routingKey равны null
     */
    public BasicPublish(int ticket, String exchange, String routingKey, boolean mandatory, boolean immediate) {


        // Both checks run before any field is assigned, so a rejected call leaves no partly built
        // object.
        if (exchange == null) {
            throw new IllegalStateException("Invalid configuration: 'exchange' must be non-null.");
        }

        if (routingKey == null) {
            throw new IllegalStateException("Invalid configuration: 'routingKey' must be non-null.");
        }
        this.ticket = ticket;
        this.exchange = exchange;
        this.routingKey = routingKey;
        this.mandatory = mandatory;
        this.immediate = immediate;
    }

    @Override
    public boolean equals(Object obj) {


        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        Class clazz = obj.getClass();
        // Uses an exact class match, so an instance of a subclass is never equal to a
        // BasicPublish.
        if (BasicPublish.class == clazz) {
            BasicPublish other = (BasicPublish) obj;
            if (ticket != other.ticket) {
                return false;
            }

            if (exchange == null) {
                if (other.exchange != null) {
                    return false;
                }
            } else if (!exchange.equals(other.exchange)) {
                return false;
            }
            if (routingKey == null) {
                if (other.routingKey != null) {
                    return false;
                }
            } else if (!routingKey.equals(other.routingKey)) {
                return false;
            }
            if (mandatory != other.mandatory) {
                return false;
            }
            if (immediate != other.immediate) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {


        // Folds the fields in order with multiplier 31, so order matters: with mandatory true and
        // immediate false the last two steps add 31, but swapped they add only 1.
        int result = 0;
        result = 31 * result + ticket;
        result = 31 * result + (exchange != null ? exchange.hashCode() : 0);
        result = 31 * result + (routingKey != null ? routingKey.hashCode() : 0);
        result = 31 * result + (mandatory ? 1 : 0);
        result = 31 * result + (immediate ? 1 : 0);
        return result;
    }

    @Override
    public void appendFields(StringBuilder stringBuilder) {


        // Produces text such as "(ticket=0, exchange=ex, routing-key=rk, mandatory=true,
        // immediate=false)".
        stringBuilder.append("(");
        stringBuilder.append("ticket=");
        stringBuilder.append(ticket);
        stringBuilder.append(", ");
        stringBuilder.append("exchange=");
        stringBuilder.append(exchange);
        stringBuilder.append(", ");
        stringBuilder.append("routing-key=");
        stringBuilder.append(routingKey);
        stringBuilder.append(", ");
        stringBuilder.append("mandatory=");
        stringBuilder.append(mandatory);
        stringBuilder.append(", ");
        stringBuilder.append("immediate=");
        stringBuilder.append(immediate);
        stringBuilder.append(")");

    }

    @Override
    public void writeTo(MethodArgWriter writer) throws IOException {


        // Order must match the reader constructor; a different order would misread every later
        // field.
        writer.writeShort(ticket);
        writer.writeShortString(exchange);
        writer.writeShortString(routingKey);
        // Both flags go into one pending octet, mandatory in bit 0 (mask 1) and immediate in bit 1
        // (mask 2). MethodArgWriter emits that octet only on its next non-bit write or on flush().
        writer.writeBit(mandatory);
        writer.writeBit(immediate);
    }

    /**
     * Чтение аргументов метода basic.publish
     */
    public BasicPublish(AmqpReader reader) throws IOException {


        // Java evaluates these reads left to right, matching writeTo, and this(...) still applies
        // the null checks.
        this(reader.readShort(),
             reader.readShortString(),
             reader.readShortString(),
             reader.readBit(),
             reader.readBit());
    }

    @Override
    public boolean hasContent() {

        // True, unlike ConnectionTuneOk and TxSelectMethod2, which return false.
        return true;
    }

    @Override
    public int classId() {

        // The fixed class and method ids are reported together with the name from methodName.
        return 60;
    }

    @Override
    public int methodId() {

        return 40;
    }

    @Override
    public String methodName() {

        return "basic.publish";
    }

}
