/*
 * AMQP exchange.unbind method holding six immutable fields. The public constructor validates the
 * three strings and copies the arguments map. The AmqpReader constructor decodes the fields in the
 * same order that writeTo encodes them, so the two must be changed together. equals and hashCode
 * cover all six fields, and appendFields renders them in that same order.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExchangeUnbind extends AmqpMethod3 implements ExchangeUnbindMethod {

    public ExchangeUnbind(int ticket, String destination,
                          String source, String routingKey,
                          boolean nowait, Map<String,Object> arguments) {
        // The checks run in the order destination, routingKey, source, so when several are null
        // only the first in that order is reported, as an IllegalStateException.
        if(destination == null) {
            throw new IllegalStateException("Invalid configuration: 'destination' must be non-null.");
        }
        if(routingKey == null) {
            throw new IllegalStateException("Invalid configuration: 'routingKey' must be non-null.");
        }
        if(source == null) {
            throw new IllegalStateException("Invalid configuration: 'source' must be non-null.");
        }
        this.ticket = ticket;
        this.destination = destination;
        this.source = source;
        this.routingKey = routingKey;
        this.noWait = nowait;
        // Copies then wraps the map, so later changes to the caller's map do not leak in and
        // callers cannot modify this one; null stays null rather than becoming empty.
        this.arguments = (arguments == null) ? null : Collections.unmodifiableMap(new HashMap<String, Object>(arguments));
    }

    public final int ticket;
    public final String destination;
    public final String source;
    public final String routingKey;
    public final boolean noWait;
    public final Map<String,Object> arguments;

    @Override
    public boolean equals(Object o) {/*bool判断*/
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExchangeUnbind that = (ExchangeUnbind) o;

        // Because all six fields are compared, a null arguments map and an empty one make two
        // otherwise identical unbinds unequal.
        if (ticket != that.ticket) return false;
        if (destination != null ? !destination.equals(that.destination) : that.destination != null) return false;
        if (source != null ? !source.equals(that.source) : that.source != null) return false;
        if (routingKey != null ? !routingKey.equals(that.routingKey) : that.routingKey != null) return false;
        if (noWait != that.noWait) return false;
        if (arguments != null ? !arguments.equals(that.arguments) : that.arguments != null) return false;
        
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Each field is folded in with multiplier 31 in declaration order; for example, ticket 5
        // with every other field null or false gives 5·31⁵ = 143145755.
        result = 31 * result + ticket;
        result = 31 * result + (destination != null ? destination.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (routingKey != null ? routingKey.hashCode() : 0);
        result = 31 * result + (noWait ? 1 : 0);
        result = 31 * result + (arguments != null ? arguments.hashCode() : 0);
        
        return result;
    }

    @Override
    public void appendFields(StringBuilder sb) {/*添加领域*/
        // The keys use the wire names, such as routing-key and nowait, not the Java field names.
        sb.append("(ticket=");
        sb.append(ticket);
        sb.append(", destination=");
        sb.append(destination);
        sb.append(", source=");
        sb.append(source);
        sb.append(", routing-key=");
        sb.append(routingKey);
        sb.append(", nowait=");
        sb.append(noWait);
        sb.append(", arguments=");
        sb.append(arguments);
        sb.append(")");
    }

    @Override
    public void writeTo(final MethodArgWriter writer) throws IOException {
        // Wire order is ticket, destination, source, routing key, nowait bit, then the arguments
        // table; the reading constructor depends on exactly this sequence.
        writer.writeShort(ticket);
        writer.writeShortString(destination);
        writer.writeShortString(source);
        writer.writeShortString(routingKey);
        writer.writeBit(noWait);
        writer.writeMap(arguments);
    }

    public ExchangeUnbind(AmqpReader reader) throws IOException {
        // Java evaluates arguments left to right, so the reads happen in the same order that
        // writeTo writes; a null string returned here would make the delegated constructor throw.
        this(reader.readShort(), reader.readShortString(),
            reader.readShortString(), reader.readShortString(),
            reader.readBit(), reader.readMap());
    }

    @Override
    public boolean hasContent() {
        return false;
    }
    
    @Override
    public int classId() {
        return 40;
    }

    @Override
    public int methodId() {
        return 40;
    }

    @Override
    public String methodName() {
        return "exchange.unbind";
    }
}
