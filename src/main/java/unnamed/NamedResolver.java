package unnamed;

public interface NamedResolver {

    /**
     * Get name of this resolver
     */
    String getName();

    /**
     * Returns a ByteSource for the given source, hash and key.
     */
    ByteSource resolve(ByteSource source, String hash, String key);
}
