// Stand-in for DCloud's image loader (a universal-image-loader fork; only dead bundled code uses it): why a load failed.
package com.nostra13.dcloudimageloader.core.assist;

public class FailReason {
    public final Throwable cause;

    public FailReason(Throwable cause) {
        this.cause = cause;
    }
}
