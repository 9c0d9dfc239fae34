/*
 * Interface for connection-setup methods whose nested Builder collects virtual host, user name and
 * TLS flag, then builds a ConnectionOpen from them.
 */
package unnamed;

public interface ConnectionConfig extends AmqpMethod {
        final class Builder {
        /**
         * Defaults to "/" unless setVirtualHost replaces it.
         */
        public String virtualHost = "/";

        public String username = "";

        public boolean useTls = false;

        public ConnectionConfig build() {
            return new ConnectionOpen(this.virtualHost, this.username, this.useTls);
        }

        public Builder setVirtualHost(String virtualHost) {
            this.virtualHost = virtualHost;
            return this;
        }
    }
}
