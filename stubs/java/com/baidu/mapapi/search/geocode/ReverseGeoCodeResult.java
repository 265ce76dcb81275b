/*
 * Stand-in for Baidu's map search SDK (com.baidu.mapapi.search), which no registry serves: the
 * answer of a reverse geocode. The app asks for none (GeoCoder offers geocode only), so none is
 * ever made; the listener interface names it.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    private LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
