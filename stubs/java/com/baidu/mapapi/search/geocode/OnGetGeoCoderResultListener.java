/*
 * Stand-in for Baidu's map search SDK (com.baidu.mapapi.search), which no registry serves: gets
 * GeoCoder's answers on the main thread.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
