/*
 * Implementations return the two values; nothing here says whether either may be null.
 */
package unnamed;

/**
 * Two strings, left and right.
 */
public interface Pair {
    String getLeft();

    String getRight();
}
