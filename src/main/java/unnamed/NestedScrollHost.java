/*
 * Minimal contract for querying and ending nested scrolling on a host.
 */
package unnamed;

public interface NestedScrollHost {
     boolean isNestedScrollingEnabled();

    /**
     * 结束嵌套滚动操作。
     */
     void stopNestedScroll();
}
