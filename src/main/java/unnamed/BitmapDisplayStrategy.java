package unnamed;

import android.graphics.Bitmap;

import com.nostra13.dcloudimageloader.core.assist.LoadedFrom;

/**
 * Shows a loaded bitmap in its target view.
 */
public interface BitmapDisplayStrategy {
    Bitmap applyBitmap(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
}
