/*
 * Records a touch position with its creation time and derives distance and speed to another point.
 */
package unnamed;

public class TouchPoint {

    public final float x;

    public final float y;

    public final long timestamp;

    public TouchPoint(float rawX, float rawY) {

        this.x = rawX;
        this.y = rawY;
        this.timestamp = System.currentTimeMillis();
    }

    public float distanceTo(TouchPoint other) {

        return (float) Math.sqrt(Math.pow(other.x - x, 2) + Math.pow(other.y - y, 2));
    }

    public float speedTo(TouchPoint other) {

        // Distance over elapsed milliseconds. Two points at the same spot in the same millisecond
        // give 0/0, which is NaN, and the check below turns that into 0.
        float speed =  distanceTo(other) /(this.timestamp - other.timestamp);

        // NaN check
        if (speed != speed) {

            return 0f;
        }
        return speed;
    }
}
