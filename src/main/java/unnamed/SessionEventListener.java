/*
 * Callbacks for session events such as acks, consume starts, deliveries, queue declares and binds.
 * Five of its seven methods receive the ConnectionApi involved, while channel close and connection
 * open receive a ConnectionStats.
 */
package unnamed;

public interface SessionEventListener {
  void onAckReceived(ConnectionApi connection, long ack, boolean multiple);

  void onConsumeStarted(ConnectionApi connection, String channel, boolean arguments);

  void onChannelClosed(ConnectionStats header);

  void onQueueDeclared(ConnectionApi connection);

  void onMessageDelivered(ConnectionApi connection, long id, String body);

  void onQueueBound(ConnectionApi connection);

  void onConnectionOpened(ConnectionStats connection);
}
