/*
 * Consumer whose constructor and every callback have empty bodies, so consume, cancel, shutdown
 * and delivery notifications passed to it are discarded. The connection argument is not stored.
 */
package unnamed;

import com.rabbitmq.client.ShutdownSignalException;

import java.io.IOException;

public class NoOpConsumer implements PublishOptions {

    public NoOpConsumer(ConnectionApi connection) {

    }

    @Override
    public void handleConsumeOk(String consumerTag) {

    }

    @Override
    public void handleCancelOk(String consumerTag) throws IOException {

    }

    @Override
    public void handleCancel(String consumerTag) {

    }

    @Override
    public void handleShutdownSignal(String consumerTag, ShutdownSignalException sig) {

    }

    @Override
    public void handleDelivery(String consumerTag, Envelope envelope, MessageAttributes properties, byte[] body) throws IOException {

    }

}
