// Stand-in for DCloud's zxing fork: a barcode's error correction failed.
package com.dcloud.zxing2;

public final class ChecksumException extends ReaderException {

    public ChecksumException() {
        super("checksum failed");
    }

    public static ChecksumException getChecksumInstance() {
        return new ChecksumException();
    }
}
