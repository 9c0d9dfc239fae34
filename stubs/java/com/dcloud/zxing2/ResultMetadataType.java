// Stand-in for DCloud's zxing fork: kinds of result metadata.
package com.dcloud.zxing2;

public enum ResultMetadataType {
    ERROR_CORRECTION_LEVEL, PDF417_EXTRA_METADATA
}
