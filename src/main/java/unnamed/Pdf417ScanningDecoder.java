/*
 * Runs zxing's PDF417ScanningDecoder on the bitmap, the four corner points and the codeword width
 * range. It translates each of zxing's three failure exceptions into the matching exception that
 * callers declare, then repacks the result into this package's DecoderResult.
 */
package unnamed;

import com.dcloud.zxing2.ChecksumException;
import com.dcloud.zxing2.FormatException;
import com.dcloud.zxing2.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;

/**
 * Decodes the PDF417 barcode between the given corner points with zxing's scanning decoder.
 */
public final class Pdf417ScanningDecoder {
    public static DecoderResult decode(BitMatrix image, ResultPoint imageTopLeft, ResultPoint imageBottomLeft,
                                       ResultPoint imageTopRight, ResultPoint imageBottomRight,
                                       int minCodewordWidth, int maxCodewordWidth)
            throws NotFoundException, FormatException, ChecksumException {
        com.google.zxing.common.DecoderResult result;
        try {
            result = PDF417ScanningDecoder.decode(image, imageTopLeft, imageBottomLeft, imageTopRight,
                    imageBottomRight, minCodewordWidth, maxCodewordWidth);
        } catch (com.google.zxing.NotFoundException e) {
            // Only the kind of failure survives; zxing's exception object and its message are not
            // kept.
            throw NotFoundException.getNotFoundInstance();
        } catch (com.google.zxing.FormatException e) {
            throw FormatException.getFormatInstance();
        } catch (com.google.zxing.ChecksumException e) {
            throw ChecksumException.getChecksumInstance();
        }
        // Raw bytes, text, byte segments and error-correction level go into the constructor, and
        // other is set on the field afterwards; nothing else from zxing's result is carried over.
        DecoderResult decoded = new DecoderResult(result.getRawBytes(), result.getText(),
                result.getByteSegments(), result.getECLevel());
        decoded.other = result.getOther();
        return decoded;
    }
}
