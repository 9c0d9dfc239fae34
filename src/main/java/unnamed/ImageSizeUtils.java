/*
 * Works out image decoding and display scales from the source size, the target size and the view's
 * scale type. calculateInSampleSize gives the integer subsampling factor, and computeImageScale
 * gives the float scale to reach the target. computeImageSize replaces view dimensions that are
 * not known yet with the target's.
 */
package unnamed;

import com.nostra13.dcloudimageloader.core.assist.ViewScaleType;

public final class ImageSizeUtils {
    public static int calculateInSampleSize(ImageDimensions ivs, ImageDimensions targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
        int srcWidth = ivs.getWidth();
        int srcHeight = ivs.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();

        int scale = 1;
        // Integer division, so target dimensions must be positive or this throws
        // ArithmeticException.
        int widthRatio = srcWidth / targetWidth;
        int heightRatio = srcHeight / targetHeight;
        switch (viewScaleType) {
            case FIT_INSIDE:
                if(powerOf2Scale) {
                    // Keeps doubling while the halved width or the halved height is still at least
                    // the target. For 1000x500 into 200x200 it yields 4, while the non-power path
                    // takes max(5,2) = 5.
                    while(true) {
                        srcWidth /= 2;
                        if(srcWidth < targetWidth && srcHeight / 2 < targetHeight) {
                            break;
                        }
                        srcHeight /= 2;
                        scale *= 2;
                    }
                } else {
                    scale = Math.max(widthRatio, heightRatio);
                }
                break;
            case CROP:
                if(powerOf2Scale) {
                    // Stops as soon as either halved dimension falls below the target. For
                    // 1000x500 into 200x200 it yields 2, matching min(5,2) = 2 on the other path.
                    while(true) {
                        srcWidth /= 2;
                        if(srcWidth < targetWidth || (srcHeight /= 2) < targetHeight) {
                            break;
                        }
                        scale *= 2;
                    }
                } else {
                    scale = Math.min(widthRatio, heightRatio);
                }
                break;
            default:
        }
        // Covers the default scale types and sources smaller than the target; the factor is never
        // below 1.
        return scale < 1?1:scale;
    }

    public static float computeImageScale(ImageDimensions ivs, ImageDimensions targetSize, ViewScaleType viewScaleType, boolean stretch) {
        int srcWidth = ivs.getWidth();
        int srcHeight = ivs.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();

        // Decides which side limits the fit; the other target side is then recomputed to keep the
        // source's aspect ratio.
        float widthScale = (float)srcWidth / (float)targetWidth;
        float heightScale = (float)srcHeight / (float)targetHeight;
        if((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale < heightScale)
                || (viewScaleType == ViewScaleType.CROP && widthScale >= heightScale)) {
            targetWidth = (int)((float)srcWidth / heightScale);
        } else {
            targetHeight = (int)((float)srcHeight / widthScale);
        }

        // For 1000x500 into 200x200 with FIT_INSIDE, widthScale 5 is not below heightScale 2.5, so
        // the target height becomes 100 and the method returns 0.2. Without stretch it only ever
        // shrinks; otherwise it returns 1.
        return (!stretch && targetWidth < srcWidth && targetHeight < srcHeight
                || stretch && targetWidth != srcWidth && targetHeight != srcHeight)
                ?(float)targetWidth / (float)srcWidth:1.0F;
    }

    /**
     * Each side is replaced on its own, so a view with a known width but zero height gets the
     * target's height only.
     */
    public static ImageDimensions computeImageSize(ImageAware imageAware, ImageDimensions targetSize) {
        int width = imageAware.getWidth();
        if(width <= 0) {
            width = targetSize.getWidth();
        }

        int height = imageAware.getHeight();
        if(height <= 0) {
            height = targetSize.getHeight();
        }

        return new ImageDimensions(width, height);
    }
}
