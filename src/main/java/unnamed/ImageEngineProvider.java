/*
 * Implements PictureSelector's ImageEngine by loading each URL with Glide into the given view. The
 * preview overload decodes to a Bitmap, drives the optional callback's loading indicator and hands
 * the result to showBitmap, which picks between the plain ImageView and the subsampling view for
 * long images. Folder and grid thumbnails are decoded at fixed pixel sizes and center-cropped.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loader, on Glide. One shared instance.
 */
public class ImageEngineProvider implements ImageEngine {
    public static ImageEngineProvider instance;

    /**
     * Builds the instance on the first call and returns that same one afterwards.
     */
    public static ImageEngineProvider getInstance() {
        if (instance == null) {
            instance = new ImageEngineProvider();
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Glide.with ties the request to the given context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview: a long image goes into the scaling view, any other into the image view.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // asBitmap makes Glide deliver a Bitmap, so its width and height can be tested for the
        // long-image case.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // callback is null when the four-argument overload delegates here, so each hook
                // checks it.
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // A failure only hides the indicator; neither view's visibility is changed.
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // The indicator is hidden before the null check, so a null resource also hides it
                // and shows nothing.
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (resource != null) {
                    showBitmap(resource, imageView, longImageView);
                }
            }
        });
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView) {
        // Passes a null callback, so this path drives no loading indicator.
        loadImage(context, url, imageView, longImageView, null);
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // 180 by 180 pixels with center crop keeps folder covers cheap to decode and framed alike.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells use a 200 by 200 pixel override with center crop.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    /**
     * With a null longImageView every bitmap goes to imageView; otherwise MediaUtils.isLongImg on
     * the bitmap's size picks the view, and exactly one of the two views is left visible.
     */
    public static void showBitmap(Bitmap bitmap, ImageView imageView, SubsamplingScaleImageView longImageView) {
        boolean isLong = longImageView != null && MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
        imageView.setVisibility(isLong ? View.GONE : View.VISIBLE);
        if (longImageView != null) {
            longImageView.setVisibility(isLong ? View.VISIBLE : View.GONE);
        }
        if (isLong) {
            // The long view gets quick scale and zoom, then starts from an ImageViewState of scale
            // 0, center (0, 0) and orientation 0.
            longImageView.setQuickScaleEnabled(true);
            longImageView.setZoomEnabled(true);
            longImageView.setImage(ImageSource.bitmap(bitmap), new ImageViewState(0, new PointF(0, 0), 0));
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }
}
