// Stand-in for Baidu map's BaiduMap (the map service is not rebuilt): keeps its type, status, markers and marker listener.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public int mapType = MAP_TYPE_NORMAL;
    public MapStatus mapStatus = new MapStatus(null, 12.0f);
    public final List<Marker> markers = new ArrayList<>();
    public OnMarkerClickListener onMarkerClickListener;

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // The change applies at once in this stub, with no animation; the library's BaiduMap
        // animates the move to the new centre and zoom.
        setMapStatus(update);
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }
}
