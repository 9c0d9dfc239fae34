/*
 * Models the AMQP basic.return method (class 60, method 50), which carries a reply code, reply
 * text, exchange and routing key, and is followed by message content. An instance is built either
 * from values or by reading the four fields from an AmqpReader in wire order. writeTo emits them
 * in that same order, so reading and writing must stay in step. Equality and hashing cover all
 * four fields, and appendFields renders them as a parenthesised name=value list.
 */
package unnamed;

import java.io.IOException;

/**
 * basic.return 方法帧。
 */
public class BasicReturn extends AmqpMethod3 implements AmqpMethod {

    private final int replyCode;

    private final String replyText;

    private final String exchange;

    private final String routingKey;

    /**
     * Rejects null text fields up front so every instance holds non-null strings; the reply code
     * is kept as given and written as a short.
     */
    public BasicReturn(int replyCode, String replyText, String exchange, String routingKey) {
        if (exchange == null) {
            throw new IllegalStateException("Invalid configuration: 'exchange' must be non-null.");
        }

        if (replyText == null) {
            throw new IllegalStateException("Invalid configuration: 'replyText' must be non-null.");
        }

        if (routingKey == null) {
            throw new IllegalStateException("Invalid configuration: 'routingKey' must be non-null.");
        }

        this.replyCode = replyCode;
        this.replyText = replyText;
        this.exchange = exchange;
        this.routingKey = routingKey;


    }

    /**
     * 获取响应码
     * @return the short
     *
     */
    public int getReplyCode() {
        return replyCode;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BasicReturn.class != o.getClass()) return false;

        BasicReturn that = (BasicReturn) o;

        if (replyCode != that.replyCode) return false;
        if (replyText != null ? !replyText.equals(that.replyText) : that.replyText != null) return false;
        if (exchange != null ? !exchange.equals(that.exchange) : that.exchange != null) return false;
        if (routingKey != null ? !routingKey.equals(that.routingKey) : that.routingKey != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Combines the fields with the usual 31 multiplier, starting from 0, over the same four
        // fields equals compares, so equal objects hash alike.
        result = 31 * result + replyCode;
        result = 31 * result + (replyText != null ? replyText.hashCode() : 0);
        result = 31 * result + (exchange != null ? exchange.hashCode() : 0);
        result = 31 * result + (routingKey != null ? routingKey.hashCode() : 0);
        return result;
    }

    /**
     * 获取响应文本
     * @return the string
     *
     */
    public String getReplyText() {
        return replyText;
    }

    @Override
    public void appendFields(StringBuilder buf) {
        buf.append("(reply-code=");
        buf.append(replyCode);
        buf.append(", reply-text=");
        buf.append(replyText);
        buf.append(", exchange=");
        buf.append(exchange);
        buf.append(", routing-key=");
        buf.append(routingKey);
        buf.append(")");
    }

    @Override
    public void writeTo(MethodArgWriter writer) throws IOException {
        // The order here must match the reading constructor: the short code first, then reply
        // text, exchange and routing key as short strings.
        writer.writeShort(this.replyCode);
        writer.writeShortString(this.replyText);
        writer.writeShortString(this.exchange);
        writer.writeShortString(this.routingKey);
    }

    @Override
    public int classId() {
        return 60;
    }

    @Override
    public int methodId() {
        return 50;
    }

    @Override
    public String methodName() {
        return "basic.return";
    }

    @Override
    public boolean hasContent() {
        // True because in AMQP a basic.return is followed by a content header and body carrying
        // the returned message.
        return true;
    }

    /**
     * 获取交换机
     *
     * @return exchange，
     */
    public String getExchange() {
        return exchange;
    }

    /**
     * 获取路由主键
     * @return routing-key
     */
    public String getRoutingKey() {
        return routingKey;
    }

    public BasicReturn(AmqpReader reader) throws IOException {
        // Java evaluates arguments left to right, so the three short strings land in replyText,
        // exchange and routingKey in wire order; a null from the reader would be rejected by the
        // value constructor.
        this(reader.readShort(),
                reader.readShortString(),
                reader.readShortString(), reader.readShortString());
    }
}
