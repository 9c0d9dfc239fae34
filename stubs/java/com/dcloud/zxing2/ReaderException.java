// Stand-in for DCloud's zxing fork: a barcode could not be read.
package com.dcloud.zxing2;

public abstract class ReaderException extends Exception {

    public ReaderException(String message) {
        super(message);
    }
}
