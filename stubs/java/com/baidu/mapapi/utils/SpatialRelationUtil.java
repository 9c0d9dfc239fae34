// Stand-in for Baidu map's SpatialRelationUtil: whether a point lies within a circle of a radius in metres.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class SpatialRelationUtil {

    public static boolean isCircleContainsPoint(LatLng center, int radius, LatLng point) {
        return DistanceUtil.getDistance(center, point) <= radius;
    }
}
