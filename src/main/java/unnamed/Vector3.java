/*
 * Holds three double coordinates in public mutable fields, zero until set.
 */
package unnamed;

/**
 * A vector in three dimensions.
 */
public class Vector3 {
    public double x;
    public double y;
    public double z;
}
