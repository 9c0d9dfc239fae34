package unnamed;

/**
 * Called with the relative scale change and the focus point.
 */
public interface OnScaleChangeListener {

    /**
     * 在图像的缩放级别改变时调用
     * @param scaleFactor 比例系数的增量或减量
     * @param focusX 焦点x
     * @param focusY 焦点y
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
