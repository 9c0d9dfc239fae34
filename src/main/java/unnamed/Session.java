package unnamed;

/**
 * The session that a channel operation belongs to.
 */
public interface Session {
}
