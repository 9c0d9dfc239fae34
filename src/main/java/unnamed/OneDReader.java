/*
 * Builds zxing's multi-format one-dimensional reader once from the constructor hints, converted by
 * BarcodeReader.toZxingHints, so the formats it tries are fixed at construction. decode runs
 * through BarcodeReader.decodeWith with the per-call hints, and reset clears the wrapped reader.
 */
package unnamed;

import com.dcloud.zxing2.ChecksumException;
import com.dcloud.zxing2.DecodeHintType;
import com.dcloud.zxing2.FormatException;
import com.dcloud.zxing2.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.oned.MultiFormatOneDReader;

import java.util.Map;

/**
 * Reads the one-dimensional barcodes that the hints allow, with zxing.
 */
public final class OneDReader implements BarcodeReader {
    public final Reader reader;

    public OneDReader(Map<DecodeHintType, ?> hints) {
        reader = new MultiFormatOneDReader(BarcodeReader.toZxingHints(hints));
    }

    @Override
    public ScanResult decode(BinaryImage image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException {
        return BarcodeReader.decodeWith(reader, image, hints);
    }

    @Override
    public void reset() {
        reader.reset();
    }
}
