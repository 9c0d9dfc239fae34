/*
 * Extends AmqpMethod2 and nests a fluent builder whose build produces a QueueDeclare. Each setter
 * returns the same builder, so calls can be chained before build.
 */
package unnamed;

import java.util.Map;

public interface MethodOptions extends AmqpMethod2 {
    final class Builder {//Builder建造者模式的应用

        /**
         * count, passive and noWait have no setters, so they keep these defaults unless the public
         * fields are assigned directly.
         */
        public int count = 0;
        /**
         * An empty name is the default and is passed through unchanged.
         */
        public String name = "";
        public boolean passive = false;
        public boolean durable = false;
        public boolean exclusive = false;
        public boolean autoDelete = false;
        public boolean noWait = false;
        public Map<String, Object> arguments = null;

        public Builder withName(final String name) {
            this.name = name;
            return this;
        }

        public Builder withDurable(final boolean durable) {
            this.durable = durable;
            return this;
        }

        public Builder withExclusive(final boolean exclusive) {
            this.exclusive = exclusive;
            return this;
        }

        public Builder withAutoDelete(final boolean autoDelete) {
            this.autoDelete = autoDelete;
            return this;
        }

        public Builder withArguments(final Map<String, Object> arguments) {
            // Stores the caller's map by reference; whether QueueDeclare copies it is decided
            // there.
            this.arguments = arguments;
            return this;
        }

        public MethodOptions build() {
            // Arguments are positional, so their order must match the QueueDeclare constructor:
            // count, name, passive, durable, exclusive, autoDelete, noWait, arguments.
            return new QueueDeclare(this.count, this.name, this.passive,
                    this.durable, this.exclusive, this.autoDelete, this.noWait, this.arguments);
        }

    }
}
