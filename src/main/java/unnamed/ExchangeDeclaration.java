/*
 * Records an exchange declaration on a recovering channel so it can be redeclared later. The
 * fluent setters fill in type, durability, auto-delete and arguments and return this, so they can
 * be chained. declare sends the stored settings through the channel's delegate.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public class ExchangeDeclaration extends RecordedItem {

    /**
     * Fields left unset keep Java defaults: type and arguments are null, and both flags are false.
     */
    public String type;
    public boolean durable;
    public boolean autoDelete;
    public Map<String, Object> arguments;

    public ExchangeDeclaration(RecoveringChannel channel, String name) {
        super(channel, name);
    }

    public ExchangeDeclaration setArguments(Map<String, Object> arguments) {
        this.arguments = arguments;
        return this;
    }

    public ExchangeDeclaration setAutoDelete(boolean autoDelete) {
        this.autoDelete = autoDelete;
        return this;
    }

    public ExchangeDeclaration setDurable(boolean durable) {
        this.durable = durable;
        return this;
    }

    public boolean isAutoDelete() {
        return autoDelete;
    }

    /**
     * Uses whatever values are stored when it is called, so the setters must run first to take
     * effect.
     */
    public void declare() throws IOException {
        channel.getDelegate().openChannelEx(name, this.type, durable, autoDelete, arguments);
    }

    public ExchangeDeclaration setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "RecordedExchange[name=" + name + ", type=" + type + ", durable=" + durable + ", autoDelete=" + autoDelete + ", arguments=" + arguments + ", channel=" + channel + "]";
    }
}
