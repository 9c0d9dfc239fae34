/*
 * Holds a cubic Bézier curve as four TouchPoints and estimates its length. arcLength samples the
 * curve through cubicValue, evaluating x and y separately for each parameter value.
 */
package unnamed;

public class CubicBezier {
    public TouchPoint start;
    public TouchPoint control1;
    public TouchPoint control2;
    public TouchPoint end;

    public CubicBezier(TouchPoint start, TouchPoint control1, TouchPoint control2, TouchPoint end) {
        this.start = start;
        this.control1 = control1;
        this.control2 = control2;
        this.end = end;
    }

    /**
     * Sums the straight chords between 11 samples at t = 0, 0.1, …, 1. The result never exceeds
     * the true length and gets closer as the curve straightens. For start (0,0), controls (1,1.33)
     * and (2,2.67), and end (3,4), every chord lies on one line and the sum is 5.
     */
    public float arcLength() {
        float length = 0;
        int numSamples = 10;
        double lastX = 0.0;
        double lastY = 0.0;

        for (int i = 0; i <= numSamples; i++) {
            float t = (float) i / numSamples;
            double x = cubicValue(t, start.x, control1.x, control2.x, end.x);
            double y = cubicValue(t, start.y, control1.y, control2.y, end.y);
            if (i > 0) {
                double dx = x - lastX;
                double dy = y - lastY;
                length = (float) (length + Math.sqrt(dx * dx + dy * dy));
            }
            lastX = x;
            lastY = y;
        }
        return length;
    }

    /**
     * Bernstein form of a cubic: t=0 returns arg1 and t=1 returns arg4, while arg2 and arg3 only
     * pull the curve between them.
     */
    public double cubicValue(float t, float arg1, float arg2, float arg3, float arg4) {
        double value = arg1 * (1.0 - t) * (1.0 - t) * (1.0 - t) +
                arg2 * 3.0 * (1.0 - t) * (1.0 - t) * t +
                arg3 * 3.0 * (1.0 - t) * t * t +
                arg4 * t * t * t;
        return value;
    }
}
