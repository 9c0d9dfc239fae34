package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.dcloudimageloader.core.assist.FailReason;

/**
 * Callbacks for one image load. Each gets the URI and the target view, so one listener can serve
 * several views.
 */
public interface LoadingListener {
	/**
	 * Is called when image loading task was started
	 * 
	 * @param imageUri
	 *            Loading image URI
	 * @param imageView
	 *            View for image
	 */
	void onLoadingStarted(String imageUri, View imageView);

	/**
	 * Is called when an error was occurred during image loading
	 * 
	 * @param imageUri
	 *            Loading image URI
	 * @param imageView
	 *            View for image
	 * @param failReason
	 *            {@linkplain FailReason The reason} why image loading was failed
	 */
	void onLoadingFailed(String imageUri, View imageView, FailReason failReason);

	/**
	 * Is called when image is loaded successfully
	 * 
	 * @param imageUri
	 *            Loading image URI
	 * @param imageView
	 *            View for image
	 * @param loadedImage
	 *            Bitmap of loaded image
	 */
	void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage);

	/**
	 * Is called when image loading task was cancelled
	 * 
	 * @param imageUri
	 *            Loading image URI
	 * @param imageView
	 *            View for image
	 */
	void onLoadingCancelled(String imageUri, View imageView);
}
