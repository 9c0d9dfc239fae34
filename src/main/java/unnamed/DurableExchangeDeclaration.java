/*
 * Event tied to a listener class that carries one flag, whether the exchange was durable, readable
 * through isDurable.
 */
package unnamed;

public class DurableExchangeDeclaration extends ClassEvent {
	public boolean durable;

	public DurableExchangeDeclaration(Class<?> listenerClass, boolean durable, String exchange) {
		super(listenerClass);

		this.durable = durable;
	}

	/** Whether the exchange was durable. */
	public boolean isDurable() {
		return durable;
	}
}
