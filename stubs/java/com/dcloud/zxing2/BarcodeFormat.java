// Stand-in for DCloud's zxing fork (zxing2, bundled with the mini-program SDK; only dead bundled code uses it): barcode kinds.
package com.dcloud.zxing2;

public enum BarcodeFormat {
    AZTEC, CODABAR, CODE_39, CODE_93, CODE_128, DATA_MATRIX, EAN_8, EAN_13, ITF, MAXICODE, PDF_417, QR_CODE,
    RSS_14, RSS_EXPANDED, UPC_A, UPC_E
}
