/*
 * A single operation that maps an input Android Bitmap to a result Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapTransformer {
    Bitmap transform(Bitmap bitmap);
}
