// Stand-in for DCloud's zxing fork: no barcode was found.
package com.dcloud.zxing2;

public final class NotFoundException extends ReaderException {

    public NotFoundException() {
        super("no barcode found");
    }

    public static NotFoundException getNotFoundInstance() {
        return new NotFoundException();
    }
}
