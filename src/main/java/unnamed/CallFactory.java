package unnamed;

/**
 * Creates the calls that requests are sent with.
 */
public interface CallFactory {
}
