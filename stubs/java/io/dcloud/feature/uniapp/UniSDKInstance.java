// Stand-in for DCloud's mini-program instance: the context a module call runs in.
package io.dcloud.feature.uniapp;

import android.content.Context;

public class UniSDKInstance {
    public final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
