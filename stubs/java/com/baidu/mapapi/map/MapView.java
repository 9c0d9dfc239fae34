// Stand-in for Baidu map's MapView (the map renderer is not rebuilt): an empty view that holds a BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public final BaiduMap map = new BaiduMap();
    public boolean zoomControlsShown = true;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    /**
     * This does nothing in this stub, and neither does onPause; the library's MapView resumes and
     * pauses its map rendering in these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
