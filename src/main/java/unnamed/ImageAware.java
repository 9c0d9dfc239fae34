package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.dcloudimageloader.core.assist.ViewScaleType;

/**
 * 表示包装视图的接口 (es:{@link ImageView}) 图像将被加载
 */
public interface ImageAware {

    /** 返回封装为接口的视图 */
    View getWrappedView();

    boolean isCollected();

    int getId();

    int getWidth();

    int getHeight();

    /**
     * Scale type of the wrapped view, read alongside getWidth and getHeight when the image is set.
     */
    ViewScaleType getScaleType();

    /**
     * 设置要显示的 bitmap
     *
     * @return true - 如果正确设置了 bitmap; false - 在其他情况下
     */
    boolean setImageBitmap(Bitmap bitmap);

    /**
     * 设置 drawable
     *
     * @return true - 如果正确设置了 drawable; false - 在其他情况下
     */
    boolean setImageDrawable(Drawable drawable);

}
