// Stand-in for DCloud's DCUniMPJSCallback: answers an event that a mini program sent.
package io.dcloud.feature.sdk;

public interface DCUniMPJSCallback {

    void invoke(Object data);
}
