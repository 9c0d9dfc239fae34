// Stand-in for DCloud's zxing fork: Reed-Solomon correction failed.
package com.dcloud.zxing2.common.reedsolomon;

public final class ReedSolomonException extends Exception {

    public ReedSolomonException(String message) {
        super(message);
    }
}
