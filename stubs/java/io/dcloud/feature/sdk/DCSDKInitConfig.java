// Stand-in for DCloud's DCSDKInitConfig: the SDK's start settings (the stand-in host takes none).
package io.dcloud.feature.sdk;

public class DCSDKInitConfig {

    /**
     * Unlike the SDK's builder, this one takes no settings.
     */
    public static class Builder {

        public DCSDKInitConfig build() {
            return new DCSDKInitConfig();
        }
    }
}
