package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

// Stands in for the Baidu Location SDK's LocationClient, a device that reports the position the
// settings give. Once started it reports to its listeners on the main thread, right away and then
// every scan span (if at least 1000 ms) until stopped. The fix comes from the system properties
// dalvivio.location.latitude and dalvivio.location.longitude (both needed), with
// dalvivio.location.province, .city, .district, .street, .streetNumber and .address (the address
// defaults to the parts joined); without them it reports no fix.
public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            // A listener may have stopped the client.
            if (started && option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private static BDLocation currentLocation() {
        Double latitude = coordinate("dalvivio.location.latitude");
        Double longitude = coordinate("dalvivio.location.longitude");
        if (latitude == null || longitude == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE,
                    Double.MIN_VALUE, null, null, null, null, null, null);
        }
        String province = System.getProperty("dalvivio.location.province");
        String city = System.getProperty("dalvivio.location.city");
        String district = System.getProperty("dalvivio.location.district");
        String street = System.getProperty("dalvivio.location.street");
        String streetNumber = System.getProperty("dalvivio.location.streetNumber");
        String address = System.getProperty("dalvivio.location.address");
        if (address == null) {
            StringBuilder sb = new StringBuilder();
            for (String part : new String[] {province, city, district, street, streetNumber}) {
                if (part != null) {
                    sb.append(part);
                }
            }
            address = sb.length() > 0 ? sb.toString() : null;
        }
        return new BDLocation(BDLocation.TypeNetWorkLocation, latitude, longitude, province,
                city, district, street, streetNumber, address);
    }

    private static Double coordinate(String key) {
        String value = System.getProperty(key);
        if (value == null) {
            return null;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
