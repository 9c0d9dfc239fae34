/*
 * Decodes PDF417 barcodes. Pdf417Detector finds one or more symbols, and for each set of points
 * Pdf417ScanningDecoder decodes the bits using points 4 to 7 and estimated minimum and maximum
 * codeword widths. Each decode becomes a ScanResult tagged PDF_417, carrying its error-correction
 * level and, when present, the PDF417 metadata. decode asks for a single detection and returns
 * only the first result.
 */
package unnamed;

import com.dcloud.zxing2.BarcodeFormat;
import com.dcloud.zxing2.ChecksumException;
import com.dcloud.zxing2.DecodeHintType;
import com.dcloud.zxing2.FormatException;
import com.dcloud.zxing2.NotFoundException;
import com.dcloud.zxing2.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.pdf417.PDF417ResultMetadata;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pdf417Reader implements BarcodeReader {

  public static ScanResult[] decodeMultiple(BinaryImage image,
                                     Map<DecodeHintType, ?> hints,
                                     boolean multiple) throws NotFoundException, FormatException, ChecksumException {
    List<ScanResult> results = new ArrayList<ScanResult>();
    PDF417DetectorResult detectorResult = Pdf417Detector.detect(image, hints, multiple);
    // A symbol that fails to decode throws out of the loop, so results already gathered are
    // discarded.
    for (ResultPoint[] points : detectorResult.getPoints()) {

      DecoderResult decoderResult = Pdf417ScanningDecoder
          .decode(detectorResult.getBits(), points[4], points[5], points[6], points[7],
              getMinWidth(points), getMaxWidth(points));


      ScanResult result = new ScanResult(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.PDF_417);
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getEcLevel());
      PDF417ResultMetadata pdf417ResultMetadata = (PDF417ResultMetadata) decoderResult.getOther();
      if (pdf417ResultMetadata != null) {
        result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
      }
      results.add(result);
    }
    return results.toArray(new ScanResult[results.size()]);
  }

  public static int getMaxWidth(ResultPoint[] p) {
    // Widest of four horizontal spans. The 6–2 and 7–3 spans are scaled by 17/18; for example, 90
    // counts as 85.
    return Math.max(Math.max(distance(p[0], p[4]), distance(p[6], p[2]) * 17 / 18),
        Math.max(distance(p[1], p[5]), distance(p[7], p[3]) * 17 / 18));
  }

  // a missing point counts as no width
  public static int distance(ResultPoint a, ResultPoint b) {
    // Only x differences count, and the cast truncates, so 12.7 becomes 12.
    return a == null || b == null ? 0 : (int) Math.abs(a.getX() - b.getX());
  }

  public static int getMinWidth(ResultPoint[] p) {
    // Narrowest of the same four spans, with the same 17/18 scaling.
    return Math.min(Math.min(distanceOrMax(p[0], p[4]), distanceOrMax(p[6], p[2]) * 17 / 18),
        Math.min(distanceOrMax(p[1], p[5]), distanceOrMax(p[7], p[3]) * 17 / 18));
  }

  // a missing point must not lower the minimum
  public static int distanceOrMax(ResultPoint a, ResultPoint b) {
    return a == null || b == null ? Integer.MAX_VALUE : (int) Math.abs(a.getX() - b.getX());
  }

  @Override
  public ScanResult decode(BinaryImage image, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException, ChecksumException {
    ScanResult[] result = decodeMultiple(image, hints, false);
    // A null, empty or null-first result is reported as not found.
    if (result == null || result.length == 0 || result[0] == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    return result[0];
  }

  /**
   * Holds no state, so there is nothing to clear.
   */
  @Override
  public void reset() {
  }

}
