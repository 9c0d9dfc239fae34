package unnamed;

import com.dcloud.zxing2.ChecksumException;
import com.dcloud.zxing2.DecodeHintType;
import com.dcloud.zxing2.FormatException;
import com.dcloud.zxing2.NotFoundException;
import com.google.zxing.Reader;

import java.util.Map;

/**
 * Reads Data Matrix codes with zxing.
 */
public final class DataMatrixReader implements BarcodeReader {
    public final Reader reader = new com.google.zxing.datamatrix.DataMatrixReader();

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
