/*
 * Stand-in for Baidu's map search SDK (com.baidu.mapapi.search), which no registry serves: the
 * city and address to geocode.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
