/*
 * Immutable record of a delivered message: its delivery tag, redelivery flag, exchange and routing
 * key, with a toString for logging.
 */
package unnamed;

/**
 * 投递的消息的不透明表示
 */
public class Envelope {
    /** 运送 ack/nack 的区分标签  */
    public final long deliveryTag;
    /** 如果此消息要重新投递，则为true */
    public final boolean redeliver;
    /** 消息发送到的交换 */
    public final String exchange;
    /** 用于将消息路由到队列的路由密钥 */
    public final String routingKey;

    /**
     * No validation is done: a null exchange or routing key is stored and printed as "null".
     */
    public Envelope(long deliveryTag,boolean redeliver,String exchange,String routingKey)
    {
        this.deliveryTag=deliveryTag;
        this.redeliver=redeliver;
        this.exchange=exchange;
        this.routingKey=routingKey;
    }
    public long getDeliveryTag() { return deliveryTag; }
    public String getRoutingKey() { return routingKey; }

    @SuppressWarnings("StringBufferReplaceableByString")
    @Override public String toString(){
        return new StringBuilder()
                .append("Envelope(deliveryTag=")
                .append(deliveryTag)
                .append(", redeliver=")
                .append(redeliver)
                .append(", exchange=")
                .append(exchange)
                .append(", routingKey=")
                .append(routingKey)
                .append(")")
                .toString();
    }

}
