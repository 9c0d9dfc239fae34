package unnamed;

/**
 * A method type that also exposes a name.
 */
public interface NamedPacket extends AmqpMethod2 {
	/** Retrieves the name of this packet. */
	String getName();
}
