package unnamed;

/**
 * Blends two ARGB colours channel by channel.
 */
public class ColorEvaluator {
    public static int evaluate(int startColor, int endColor, float fraction) {
        int a = blend(startColor >>> 24, endColor >>> 24, fraction);
        int r = blend((startColor >> 16) & 0xff, (endColor >> 16) & 0xff, fraction);
        int g = blend((startColor >> 8) & 0xff, (endColor >> 8) & 0xff, fraction);
        int b = blend(startColor & 0xff, endColor & 0xff, fraction);
        return a << 24 | r << 16 | g << 8 | b;
    }

    public static int blend(int start, int end, float fraction) {
        return start + Math.round(fraction * (end - start));
    }
}
