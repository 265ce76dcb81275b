/*
 * Stand-in for Baidu's map search SDK (com.baidu.mapapi.search), which no registry serves, and
 * whose geocoding needs Baidu's servers. geocode() asks the Resolver the app sets
 * (GeoCoder.setResolver) for the point of a city + address (the centre of its district) and
 * answers the listener on the main thread: that point, or, when no resolver is set or it does not
 * know the place, RESULT_NOT_FOUND and no location.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class GeoCoder {

    /** Finds the point of an address in a city; null when unknown. Called on the main thread. */
    public interface Resolver {
        LatLng locate(String city, String address);
    }

    private static volatile Resolver resolver;

    public static void setResolver(Resolver r) {
        resolver = r;
    }

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Starts the search; false when the option has no address. */
    public boolean geocode(GeoCodeOption option) {
        if (option == null || option.address == null) {
            return false;
        }
        final String city = option.city;
        final String address = option.address;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Resolver r = resolver;
                LatLng point = r == null ? null : r.locate(city, address);
                if (listener != null) {
                    listener.onGetGeoCodeResult(new GeoCodeResult(point));
                }
            }
        });
        return true;
    }

    /** Releases the search: a result still pending reaches no listener. */
    public void destroy() {
        listener = null;
    }
}
