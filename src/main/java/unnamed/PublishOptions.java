/*
 * Callbacks a consumer receives. They cover the start of consuming, cancellation by the client or
 * the server, shutdown, and each delivered message with its envelope, attributes and raw body
 * bytes.
 */
package unnamed;

import com.rabbitmq.client.ShutdownSignalException;

import java.io.IOException;

/**
 * Receives the events of a consumer: consume-ok, cancel, shutdown and each delivery.
 */
public interface PublishOptions {
    void handleConsumeOk(String consumerTag);

    void handleCancelOk(String consumerTag) throws IOException;

    void handleCancel(String consumerTag) throws IOException;

    void handleShutdownSignal(String consumerTag, ShutdownSignalException sig);

    void handleDelivery(String consumerTag, Envelope envelope, MessageAttributes properties, byte[] body)
            throws IOException;
}
