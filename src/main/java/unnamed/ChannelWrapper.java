/*
 * Holds a RecoveringChannel and exposes both it and the ConnectionApi that the channel's
 * getDelegate returns.
 */
package unnamed;

public class ChannelWrapper {
    public final RecoveringChannel channel;

    public ChannelWrapper(RecoveringChannel channel) {
        this.channel = channel;
    }

    public RecoveringChannel getChannel() {
        return channel;
    }

    public ConnectionApi getConnection() {
        return this.channel.getDelegate();
    }
}
