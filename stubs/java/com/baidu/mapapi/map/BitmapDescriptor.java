// Stand-in for Baidu map's BitmapDescriptor: a marker icon, decoded from its resource when first asked for.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptor {
    public final int resourceId;
    public Bitmap bitmap;

    public BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        if (bitmap == null && SDKInitializer.context != null) {
            bitmap = BitmapFactory.decodeResource(SDKInitializer.context.getResources(), resourceId);
        }
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null) bitmap.recycle();
        bitmap = null;
    }
}
