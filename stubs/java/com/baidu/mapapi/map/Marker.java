// Stand-in for Baidu map's Marker: a marker on the map, with its position, icon and extra info.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    public final LatLng position;
    public final Bundle extraInfo;
    public BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.position;
        extraInfo = options.extraInfo;
        icon = options.icon;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
