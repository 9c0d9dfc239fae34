// Stand-in for Baidu map SDK's SDKInitializer (the map service is not rebuilt): keeps the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }
}
