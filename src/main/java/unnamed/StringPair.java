/*
 * Immutable pair of two strings exposed through Pair's getLeft and getRight. Null values are
 * stored as given.
 */
package unnamed;

public class StringPair implements Pair{
    public final String left;
    public final String right;

    public StringPair(final String left,final String right)
    {
        this.left=left;
        this.right=right;
    }

    @Override
    public String getRight() {
        return right;
    }

    @Override
    public String getLeft() {
        return left;
    }
}
