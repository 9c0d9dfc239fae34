/*
 * Rounds n up to a power of two: n=5 gives 1<<3=8.
 */
package unnamed;

public final class MathUtils {
    /**
     * 返回大于或等于给定值的最小的2的幂
     *
     * @return 值的向上舍入power-of-2
     */
    public static int nextPowerOf2(int n) {
        return 1 << (32- Integer.numberOfLeadingZeros(n-1));
    }
}
