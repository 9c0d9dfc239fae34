/*
 * Mutable geographic position whose setLocation sets all three coordinates and the
 * coordinate-system label together.
 */
package unnamed;

import android.text.TextUtils;

public class GeoLocation {
    public boolean valid = true;        //位置是否有效
    public double latitude = 0;     //纬度，默认为0
    public double longitude = 0;    //经度，默认为0
    public double altitude = 0;     //高度，默认为0
    public String coordSystem;      //经纬度坐标系

    //设置具体的地理位置坐标
    public void setLocation(double latitude, double longitude, double altitude,
                     String coordSystem) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        // TextUtils.isEmpty treats null and the empty string alike, mapping both to "XYZ", so
        // coordSystem is non-null after setLocation.
        this.coordSystem = TextUtils.isEmpty(coordSystem) ? "XYZ" : coordSystem;
    }
}
