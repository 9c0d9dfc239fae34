// Stand-in for Baidu map's TextureMapView: the same as the MapView stand-in.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
