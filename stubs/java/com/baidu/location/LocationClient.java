// Stand-in for Baidu location's LocationClient (a device): reports system property location.latlng ("lat,lng") as a network fix on start and every scan span; nothing when unset.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String LATLNG_PROPERTY = "location.latlng";

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    public LocationClientOption option = new LocationClientOption();
    public boolean started;

    public final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            requestLocation();
            if (option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    /** Reports the set position to every listener now. */
    public void requestLocation() {
        String value = System.getProperty(LATLNG_PROPERTY);
        if (value == null || !value.contains(",")) return;
        String[] parts = value.split(",");
        BDLocation location = new BDLocation();
        location.latitude = Double.parseDouble(parts[0].trim());
        location.longitude = Double.parseDouble(parts[1].trim());
        // Every fix here is a network fix with only latitude and longitude, even when
        // isNeedAddress is set, while Baidu's client then also fills in the address fields.
        location.locType = BDLocation.TypeNetWorkLocation;
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
