/*
 * Display strategy that sets the bitmap on the target unchanged and returns the same instance,
 * whatever its load source.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.dcloudimageloader.core.assist.LoadedFrom;

public final class BitmapDisplayer implements BitmapDisplayStrategy {

    @Override
    public Bitmap applyBitmap(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
        return bitmap;
    }
}
