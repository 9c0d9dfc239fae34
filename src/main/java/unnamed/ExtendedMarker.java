package unnamed;

/**
 * AmqpMethod2 subtype that adds no members of its own.
 */
public interface ExtendedMarker extends AmqpMethod2 {
}
