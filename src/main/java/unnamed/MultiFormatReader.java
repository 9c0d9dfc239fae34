/*
 * Tries a list of barcode readers in turn and returns the first result that any of them produces.
 * setHints builds the list from the POSSIBLE_FORMATS and TRY_HARDER hints. decode rebuilds the
 * list on every call, while decodeLazy builds it with no hints only when none exists yet and
 * otherwise reuses it. A failure in one reader is swallowed, and NotFoundException is thrown only
 * when no reader has succeeded.
 */
package unnamed;

import com.dcloud.zxing2.BarcodeFormat;
import com.dcloud.zxing2.DecodeHintType;
import com.dcloud.zxing2.NotFoundException;
import com.dcloud.zxing2.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatReader implements BarcodeReader {

  public Map<DecodeHintType, ?> hints;
  public BarcodeReader[] readers;

  @Override
  public ScanResult decode(BinaryImage image, Map<DecodeHintType, ?> hints) throws NotFoundException {
    setHints(hints);
    return decodeInternal(image);
  }

  public final ScanResult decodeInternal(BinaryImage image) throws NotFoundException {
    // With no list built yet, this falls straight through to NotFoundException.
    if (readers != null) {
      for (BarcodeReader reader : readers) {
        try {
          // The first success returns at once, so list order decides which reader wins when
          // several could read the image.
          return reader.decode(image, hints);
        } catch (ReaderException re) {
          // try the next reader
        }
      }
    }
    throw NotFoundException.getNotFoundInstance();
  }

  public ScanResult decodeLazy(BinaryImage image) throws NotFoundException {

    if (readers == null){
      setHints(null);
    }

    return decodeInternal(image);
  }

  public void setHints(Map<DecodeHintType, ?> hints) {
    this.hints = hints;

    // TRY_HARDER counts when the key is present, whatever its value.
    boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);

    @SuppressWarnings("unchecked")
    Collection<BarcodeFormat> formats =
        hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);

    Collection<BarcodeReader> readers = new ArrayList<BarcodeReader>();
    if (formats != null) {
      // Any of these 1D formats adds exactly one OneDReader, which covers all of them.
      boolean addOneDReader =
          formats.contains(BarcodeFormat.UPC_A) 
          || formats.contains(BarcodeFormat.UPC_E)
          || formats.contains(BarcodeFormat.EAN_13)
          || formats.contains(BarcodeFormat.EAN_8)
          || formats.contains(BarcodeFormat.CODABAR)
          || formats.contains(BarcodeFormat.CODE_39)
          || formats.contains(BarcodeFormat.CODE_93)
          || formats.contains(BarcodeFormat.CODE_128)
          || formats.contains(BarcodeFormat.ITF)
          || formats.contains(BarcodeFormat.RSS_14)
          || formats.contains(BarcodeFormat.RSS_EXPANDED);
      // Without TRY_HARDER the 1D reader goes first; with it, the reader is added last below, so
      // formats {EAN_13, QR_CODE} with TRY_HARDER give [QrCodeReader, OneDReader].
      if (addOneDReader && !tryHarder) {
        readers.add(new OneDReader(hints));
      }
      if (formats.contains(BarcodeFormat.QR_CODE)) {
        readers.add(new QrCodeReader());
      }
      if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
        readers.add(new DataMatrixReader());
      }
      if (formats.contains(BarcodeFormat.AZTEC)) {
        readers.add(new AztecReader());
      }
      if (formats.contains(BarcodeFormat.PDF_417)) {
        readers.add(new Pdf417Reader());
      }
      if (formats.contains(BarcodeFormat.MAXICODE)) {
        readers.add(new MaxiCodeReader());
      }
      if (addOneDReader && tryHarder) {
        readers.add(new OneDReader(hints));
      }
    }
    // An empty or unmatched format set falls back to every reader, the same as having no hints.
    if (readers.isEmpty()) {
      if (!tryHarder) {
        readers.add(new OneDReader(hints));
      }

      readers.add(new QrCodeReader());
      readers.add(new DataMatrixReader());
      readers.add(new AztecReader());
       readers.add(new Pdf417Reader());
      readers.add(new MaxiCodeReader());

      if (tryHarder) {
        readers.add(new OneDReader(hints));
      }
    }
    // Replaces any previous list.
    this.readers = readers.toArray(new BarcodeReader[readers.size()]);
  }

  @Override
  public void reset() {
    // Does nothing before the first setHints.
    if (readers != null) {
      for (BarcodeReader reader : readers) {
        reader.reset();
      }
    }
  }

}
