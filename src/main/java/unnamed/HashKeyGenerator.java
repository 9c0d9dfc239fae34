/*
 * Builds a cache key from the decimal String.hashCode of the URI, so different URIs can collide.
 */
package unnamed;

public class HashKeyGenerator implements FileNameGenerator {

    @Override
    public String toHashKey(String uri) {

        // A null uri throws NullPointerException.
        return String.valueOf(uri.hashCode());
    }
}
