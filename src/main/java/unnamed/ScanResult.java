/*
 * Holds a decoded barcode's text, raw bytes, points and format in final fields, plus metadata
 * added later through putMetadata. The arrays are kept as passed in, without copying.
 */
package unnamed;

import com.dcloud.zxing2.BarcodeFormat;
import com.dcloud.zxing2.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.EnumMap;
import java.util.Map;

/**
 * A decoded barcode: its text, raw bytes, the points it was found at, its format and metadata.
 */
public class ScanResult {
    public final String text;
    public final byte[] rawBytes;
    public final ResultPoint[] resultPoints;
    public final BarcodeFormat format;
    /**
     * An EnumMap keyed by metadata type, so each type holds one value and a second put for the
     * same type replaces the first.
     */
    public final Map<ResultMetadataType, Object> metadata = new EnumMap<ResultMetadataType, Object>(ResultMetadataType.class);

    public ScanResult(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format) {
        this.text = text;
        this.rawBytes = rawBytes;
        this.resultPoints = resultPoints;
        this.format = format;
    }

    public void putMetadata(ResultMetadataType type, Object value) {
        metadata.put(type, value);
    }
}
