package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;

// Stands in for the Baidu Map SDK's GeoCoder, a geocoding service. Answers reach the listener on
// the main thread. A reverse geocode names the point with the system property
// dalvivio.geocode.address (no places around it); a geocode finds the address at the point given
// by dalvivio.geocode.latitude and dalvivio.geocode.longitude. Without those settings both answer
// RESULT_NOT_FOUND.
public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    // Answers still on their way reach no one after this.
    public void destroy() {
        listener = null;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result;
        LatLng location = settingLocation();
        if (location != null) {
            result = new GeoCodeResult(option.address, location);
        } else {
            result = new GeoCodeResult();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result;
        String address = System.getProperty("dalvivio.geocode.address");
        if (address != null) {
            result = new ReverseGeoCodeResult(address, option.location, new ArrayList<PoiInfo>());
        } else {
            result = new ReverseGeoCodeResult();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    private static LatLng settingLocation() {
        String latitude = System.getProperty("dalvivio.geocode.latitude");
        String longitude = System.getProperty("dalvivio.geocode.longitude");
        if (latitude == null || longitude == null) {
            return null;
        }
        return new LatLng(Double.parseDouble(latitude.trim()), Double.parseDouble(longitude.trim()));
    }
}
