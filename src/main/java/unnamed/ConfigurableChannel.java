/*
 * AmqpMethod2 subtype whose nested ChannelBuilder keeps a ByteSource from setConfig and wraps it
 * in a ConnectionSecureOk on build, passing null if it was never set.
 */
package unnamed;

public interface ConfigurableChannel extends AmqpMethod2 {
    final class ChannelBuilder

    {
        public ByteSource configValue;

        public ConfigurableChannel build() {
            return new ConnectionSecureOk(configValue);
        }

        public ChannelBuilder setConfig(final ByteSource config) {
            this.configValue = config;
            return this;
        }
    }
}
