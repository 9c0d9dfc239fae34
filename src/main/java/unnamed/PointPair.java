/*
 * Mutable holder grouping two TouchPoint references, stored as passed in.
 */
package unnamed;

public class PointPair
{
    public TouchPoint first;
    public TouchPoint second;

    public PointPair(TouchPoint first, TouchPoint second) {
        super();
        this.first = first;
        this.second = second;
    }
}
