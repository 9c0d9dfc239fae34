// Stand-in for DCloud's zxing fork: decoding hints.
package com.dcloud.zxing2;

public enum DecodeHintType {
    POSSIBLE_FORMATS, TRY_HARDER
}
