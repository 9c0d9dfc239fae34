// Stand-in for DCloud's UniModule: a native module that mini programs call, with the instance that calls it.
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

public abstract class UniModule {
    public UniSDKInstance mUniSDKInstance;
}
