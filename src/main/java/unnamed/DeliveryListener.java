package unnamed;

import java.io.IOException;

/** Notification interface for message delivery. */
public interface DeliveryListener {
	/**
	 * Acknowledges one or more deliveries
	 *
	 * @param tag the delivery to be acknowledged
	 * @param multiple whether the acknowledgement covers more than one delivery
	 */
	void ack(long tag, boolean multiple) throws IOException;

	/**
	 * Marks one or more deliveries as not-acknowledged.
	 *
	 * @param deliveryTag the delivery to be nacked
	 * @param multiple whether the rejection covers more than one delivery
	 */
	void nack(long deliveryTag, boolean multiple) throws IOException;
}
