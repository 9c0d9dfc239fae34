/*
 * Records the settings of one consumer subscription on a RecoveringChannel and issues them through
 * the channel's delegate. The fluent setters fill in arguments, auto-ack, exclusivity, the
 * consumer object and the tag. basicConsume passes these to the delegate's publish call and stores
 * the tag it returns, so a later call reuses the tag from the one before.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public class RecordedConsumer extends ChannelWrapper {
    public String tag;
    public String queue;
    public Map<String, Object> arguments;
    public boolean autoAck;
    public PublishOptions consumer;
    public boolean exclusive;

    /**
     * Only the queue is set here; the other fields keep Java defaults (null or false) until their
     * setters run.
     */
    public RecordedConsumer(RecoveringChannel channel, String queue) {
        super(channel);
        this.queue = queue;
    }

    public RecordedConsumer setArguments(Map<String, Object> arguments) {
        this.arguments = arguments;
        return this;
    }

    public RecordedConsumer setAutoAck(boolean autoAck) {
        this.autoAck = autoAck;
        return this;
    }

    public RecordedConsumer setConsumer(PublishOptions consumer) {
        this.consumer = consumer;
        return this;
    }

    public RecordedConsumer setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public RecordedConsumer setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
        return this;
    }

    public String getTag() {
        return this.tag;
    }

    public String getQueue() {
        return this.queue;
    }

    public String basicConsume() throws IOException {
        // The fourth argument is always false, and the returned value replaces the stored tag even
        // when the tag passed in was null.
        this.tag = this.channel.getDelegate().publish(this.queue, this.autoAck, this.tag, false, this.exclusive, this.arguments, this.consumer);
        return this.tag;
    }

    /**
     * Unlike the other setters it returns nothing; it changes the queue the next basicConsume
     * uses.
     */
    public void setQueue(String queue) {
        this.queue = queue;
    }

    @Override
    public String toString() {
        // Lists every recorded field plus the channel, e.g. RecordedConsumer[tag=null, queue=q,
        // autoAck=false, ...].
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("RecordedConsumer[");
        stringBuilder.append("tag=");
        stringBuilder.append(this.tag);
        stringBuilder.append(", ");
        stringBuilder.append("queue=");
        stringBuilder.append(this.queue);
        stringBuilder.append(", ");
        stringBuilder.append("autoAck=");
        stringBuilder.append(this.autoAck);
        stringBuilder.append(", ");
        stringBuilder.append("exclusive=");
        stringBuilder.append(this.exclusive);
        stringBuilder.append(", ");
        stringBuilder.append("arguments=");
        stringBuilder.append(this.arguments);
        stringBuilder.append(", ");
        stringBuilder.append("consumer=");
        stringBuilder.append(this.consumer);
        stringBuilder.append(", ");
        stringBuilder.append("channel=");
        stringBuilder.append(this.channel);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
