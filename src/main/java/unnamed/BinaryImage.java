/*
 * A thin holder that carries a zxing BinaryBitmap to BarcodeReader.decodeWith(), which reads its
 * bitmap field.
 */
package unnamed;

import com.google.zxing.BinaryBitmap;

/**
 * The black-and-white image that barcode readers look at, held as zxing's BinaryBitmap.
 */
public class BinaryImage {
    public final BinaryBitmap bitmap;

    public BinaryImage(BinaryBitmap bitmap) {
        this.bitmap = bitmap;
    }
}
