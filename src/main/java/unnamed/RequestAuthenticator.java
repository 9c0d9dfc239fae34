package unnamed;

/**
 * Answers the server's authentication challenges for requests.
 */
public interface RequestAuthenticator {
}
