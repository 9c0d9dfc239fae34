/*
 * Passes all fourteen arguments straight to amqp-client's BasicProperties constructor in the same
 * order and adds nothing of its own.
 */
package unnamed;

import com.rabbitmq.client.AMQP;

import java.util.Date;
import java.util.Map;

/**
 * The fourteen basic properties of a message, held by amqp-client's BasicProperties.
 */
public class MessageAttributes extends AMQP.BasicProperties {
    public MessageAttributes(String contentType, String contentEncoding, Map<String, Object> headers,
                             Integer deliveryMode, Integer priority, String correlationId, String replyTo,
                             String expiration, String messageId, Date timestamp, String type,
                             String userId, String appId, String clusterId) {
        // The arguments go by position, so swapping two of the same type, such as two Strings,
        // stores each one under the other's property.
        super(contentType, contentEncoding, headers, deliveryMode, priority, correlationId, replyTo,
                expiration, messageId, timestamp, type, userId, appId, clusterId);
    }
}
