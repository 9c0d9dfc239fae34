/*
 * Event tied to a listener class that carries one flag, whether the queue was durable, readable
 * through isDurable.
 */
package unnamed;

public class DurableQueueDeclaration extends ClassEvent {
	public boolean durable;

	public DurableQueueDeclaration(Class<?> listenerClass, boolean durable, String queue) {
		super(listenerClass);

		this.durable = durable;
	}

	/** Whether the queue was durable. */
	public boolean isDurable() {
		return durable;
	}
}
