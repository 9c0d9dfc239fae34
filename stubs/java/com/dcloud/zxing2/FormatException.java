// Stand-in for DCloud's zxing fork: a barcode's content breaks its format's rules.
package com.dcloud.zxing2;

public final class FormatException extends ReaderException {

    public FormatException() {
        super("bad format");
    }

    public static FormatException getFormatInstance() {
        return new FormatException();
    }
}
