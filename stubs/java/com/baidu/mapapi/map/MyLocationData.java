// Stand-in for Baidu map's MyLocationData: the user's position and heading.
package com.baidu.mapapi.map;

public class MyLocationData {
    public final double latitude;
    public final double longitude;
    public final float direction;

    public MyLocationData(double latitude, double longitude, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.direction = direction;
    }

    /**
     * This builder has no accuracy or speed setters, which Baidu's Builder offers.
     */
    public static class Builder {
        public double latitude;
        public double longitude;
        public float direction;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(latitude, longitude, direction);
        }
    }
}
