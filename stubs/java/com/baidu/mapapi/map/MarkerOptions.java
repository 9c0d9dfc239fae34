// Stand-in for Baidu map's MarkerOptions: what a marker is made from.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions {
    /**
     * Only drop exists here; Baidu's enum also has none, grow and jump.
     */
    public enum MarkerAnimateType { drop }

    public LatLng position;
    public BitmapDescriptor icon;
    public Bundle extraInfo;
    public int zIndex;
    public boolean draggable;
    public MarkerAnimateType animateType;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType animateType) {
        this.animateType = animateType;
        return this;
    }
}
