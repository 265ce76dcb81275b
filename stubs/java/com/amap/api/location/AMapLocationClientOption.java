/*
 * Stand-in for AMap's location SDK (com.amap.api.location); see AMapLocationClient. How the
 * client locates: once, or every interval (2 s, AMap's default) until stopped.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    private boolean onceLocation;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public long getInterval() {
        return 2000;
    }
}
