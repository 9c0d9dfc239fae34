package unnamed;

/**
 * Exposes the channel's connection API, looked up on every call rather than cached.
 */
public class ChannelWrapper {
    public final ChannelHolder channel;

    public ChannelWrapper(ChannelHolder channel) {
        this.channel = channel;
    }

    public ChannelHolder getChannel() {
        return channel;
    }

    public ConnectionApi getConnection() {
        return this.channel.getConnectionApi();
    }
}
