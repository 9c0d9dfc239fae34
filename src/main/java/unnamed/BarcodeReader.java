/*
 * Defines the decode and reset contract and a bridge to zxing's core readers. decodeWith()
 * converts the hints with toZxingHints(), runs the zxing reader on the image's bitmap, and copies
 * the result into a ScanResult. It maps every enum value between the com.dcloud.zxing2 and
 * com.google.zxing types by name.
 */
package unnamed;

import com.dcloud.zxing2.BarcodeFormat;
import com.dcloud.zxing2.ChecksumException;
import com.dcloud.zxing2.DecodeHintType;
import com.dcloud.zxing2.FormatException;
import com.dcloud.zxing2.NotFoundException;
import com.dcloud.zxing2.ResultMetadataType;
import com.google.zxing.Reader;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a barcode from an image. The helpers hand a decode on to a zxing reader.
 */
public interface BarcodeReader {
    ScanResult decode(BinaryImage image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException;

    void reset();

    static ScanResult decodeWith(Reader reader, BinaryImage image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException {
        Result result;
        try {
            result = reader.decode(image.bitmap, toZxingHints(hints));
        } catch (com.google.zxing.NotFoundException e) {
            // Each zxing failure is rethrown as the matching com.dcloud.zxing2 exception from its
            // factory method; the zxing exception itself is not attached.
            throw NotFoundException.getNotFoundInstance();
        } catch (com.google.zxing.ChecksumException e) {
            throw ChecksumException.getChecksumInstance();
        } catch (com.google.zxing.FormatException e) {
            throw FormatException.getFormatInstance();
        }
        // The format is mapped by name, and Enum.valueOf() throws IllegalArgumentException if the
        // name has no counterpart.
        ScanResult scan = new ScanResult(result.getText(), result.getRawBytes(), result.getResultPoints(),
                BarcodeFormat.valueOf(result.getBarcodeFormat().name()));
        if (result.getResultMetadata() != null) {
            for (Map.Entry<com.google.zxing.ResultMetadataType, Object> e : result.getResultMetadata().entrySet()) {
                // Metadata keys are matched by name; a key with no ResultMetadataType of the same
                // name is dropped without notice.
                for (ResultMetadataType type : ResultMetadataType.values()) {
                    if (type.name().equals(e.getKey().name())) scan.putMetadata(type, e.getValue());
                }
            }
        }
        return scan;
    }

    static Map<com.google.zxing.DecodeHintType, Object> toZxingHints(Map<DecodeHintType, ?> hints) {
        // Null hints stay null rather than becoming an empty map.
        if (hints == null) return null;
        Map<com.google.zxing.DecodeHintType, Object> out =
                new EnumMap<com.google.zxing.DecodeHintType, Object>(com.google.zxing.DecodeHintType.class);
        for (Map.Entry<DecodeHintType, ?> e : hints.entrySet()) {
            Object value = e.getValue();
            // Only POSSIBLE_FORMATS has its value converted. Each element must be a
            // com.dcloud.zxing2 BarcodeFormat, or the cast fails, and it becomes the zxing format
            // of the same name, so [QR_CODE] turns into a list holding zxing's QR_CODE; other
            // values pass through unchanged.
            if (e.getKey() == DecodeHintType.POSSIBLE_FORMATS && value instanceof Collection) {
                List<com.google.zxing.BarcodeFormat> formats = new ArrayList<com.google.zxing.BarcodeFormat>();
                for (Object f : (Collection<?>) value) {
                    formats.add(com.google.zxing.BarcodeFormat.valueOf(((BarcodeFormat) f).name()));
                }
                value = formats;
            }
            out.put(com.google.zxing.DecodeHintType.valueOf(e.getKey().name()), value);
        }
        return out;
    }
}
