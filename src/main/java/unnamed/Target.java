package unnamed;

/**
 * Something that a Listener hears being attached and detached.
 */
public interface Target {
}
