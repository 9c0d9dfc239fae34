/*
 * Declares what a connection object offers: channels, streams, channel opening, publishing strings
 * or byte arrays, prefetch, consumers and producers, and closing. Every method except
 * createChannel and getId declares IOException, so callers must handle I/O failure on nearly every
 * call.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public interface ConnectionApi {

  ConnectionStats createChannel();

  int getId();

  InputStreamHandle createStream() throws IOException;

  String publishMessage(String exchange, boolean routingKey, String props, PublishOptions publishOptions) throws IOException;

  EmptyPacket openChannel(String routingKey, String exchange, boolean queue) throws IOException;

  /**
   * Takes the same first three parameters as openChannel, then adds a transactional flag and an
   * argument map.
   */
  EmptyPacket openChannelEx(String routingKey, String exchange, boolean queue,
                            boolean transactional, Map<String, Object> args) throws IOException;

  void setPrefetch(long size, boolean count) throws IOException;

  AmqpOkMethod createConsumer(String exchange, String routingKey, String queue, Map<String, Object> options) throws IOException;

  AmqpOkMethod createProducer(String exchange, String routingKey, String queue) throws IOException;

  InputStreamHandle consumeStream(String queue, boolean noAck, boolean exclusive, boolean nolocal, Map<String, Object> args) throws IOException;

  void publishBytes(String queue, String routingKey, MessageAttributes props, byte[] contents) throws IOException;

  String publish(String exchange, boolean durable, String mimetype, boolean urgent, boolean retain, Map<String, Object> headers, PublishOptions publishOptions) throws IOException;

  void close() throws IOException, TimeoutException;

  /**
   * Both close variants also declare TimeoutException, so callers must handle a close that does
   * not finish in time.
   */
  void close(int closeCode, String message) throws IOException, TimeoutException;

}
