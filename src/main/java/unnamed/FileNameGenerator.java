/*
 * Implementations turn a URI string into a key through toHashKey; no rule for collisions is set
 * here.
 */
package unnamed;

/**
 * Makes the cache file name of an image from its URI.
 */
public interface FileNameGenerator {
    String toHashKey(String uri);
}
