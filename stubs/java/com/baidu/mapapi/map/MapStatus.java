// Stand-in for Baidu map's MapStatus: the map's centre and zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Only the centre and zoom are kept here; Baidu's MapStatus also holds rotation and overlook.
 */
public class MapStatus {
    public final LatLng target;
    public final float zoom;

    public MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class Builder {
        public LatLng target;
        public float zoom = 12.0f;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
