/*
 * Passes the image's bitmap and converted hints to zxing's PDF417 Detector and rethrows zxing's
 * not-found failure as the NotFoundException that callers declare, so they handle one exception
 * type. multiple asks the detector for more than one code.
 */
package unnamed;

import com.dcloud.zxing2.DecodeHintType;
import com.dcloud.zxing2.NotFoundException;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.Map;

/**
 * Finds PDF417 barcodes in an image with zxing's detector.
 */
public final class Pdf417Detector {
    public static PDF417DetectorResult detect(BinaryImage image, Map<DecodeHintType, ?> hints, boolean multiple)
            throws NotFoundException {
        try {
            return Detector.detect(image.bitmap, BarcodeReader.toZxingHints(hints), multiple);
        } catch (com.google.zxing.NotFoundException e) {
            throw NotFoundException.getNotFoundInstance();
        }
    }
}
