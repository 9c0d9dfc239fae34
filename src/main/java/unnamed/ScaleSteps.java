/*
 * Ascending scale fractions from 0.1 to 0.8, held in one shared, non-final static array.
 */
package unnamed;

public class ScaleSteps {
    public static float[] STEPS = new float[]{.1f, .2f, .4f, .6f, .8f};
}
