// Stand-in for Baidu map's MapStatusUpdate: a change to the map's centre or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    public final LatLng target;
    public final Float zoom;

    public MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public MapStatus applyTo(MapStatus status) {
        return new MapStatus(target != null ? target : status.target, zoom != null ? zoom : status.zoom);
    }
}
