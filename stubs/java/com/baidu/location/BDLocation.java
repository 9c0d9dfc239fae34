// Stand-in for Baidu location's BDLocation: one location fix.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    public double latitude;
    public double longitude;
    public int locType;
    public String street = "";
    public String streetNumber = "";
    public String roadLocString = "";

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getRoadLocString() {
        return roadLocString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeInt(locType);
        out.writeString(street);
        out.writeString(streetNumber);
        out.writeString(roadLocString);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            BDLocation location = new BDLocation();
            location.latitude = in.readDouble();
            location.longitude = in.readDouble();
            location.locType = in.readInt();
            location.street = in.readString();
            location.streetNumber = in.readString();
            location.roadLocString = in.readString();
            return location;
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
