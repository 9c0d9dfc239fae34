package unnamed;

/**
 * The state of a connection that waits to be registered with a selector.
 */
public interface SelectionRequest {
}
