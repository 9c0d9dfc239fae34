// Stand-in for DCloud's UniJSCallback: hands a module method's result back to the calling mini program.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {

    /**
     * The SDK's interface also has invokeAndKeepAlive, which this stub lacks.
     */
    void invoke(Object data);
}
