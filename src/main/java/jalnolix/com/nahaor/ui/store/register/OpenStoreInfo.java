/*
 * Serializable holder for the store application's fields: contact phone, store name, province,
 * city, area, street and detailed address, latitude and longitude, invite code, category id and
 * name, and labels. Each field is set or read through plain accessors with no checks, so whatever
 * a step stores is carried on unchanged. Serialization covers every field declared here, so a
 * newly added field travels with the extra as well.
 */
package jalnolix.com.nahaor.ui.store.register;

import java.io.Serializable;

/**
 * What the three opening steps collect before the application is sent. It travels from step to
 * step as the "STORE_INFO" extra.
 */
public class OpenStoreInfo implements Serializable {

    private String phone;
    private String area;
    private String city;
    private String storeName;
    private String storeDetailLoaction;
    private String storestreet;
    /**
     * lat and lon are doubles that stay at 0.0 until they are set, so by value alone an unset
     * position looks the same as a real coordinate of 0.
     */
    private double lat;
    private double lon;
    private String province;
    private String inviteCode;
    /**
     * cateID stays 0 until setCateID is called, because int fields default to zero.
     */
    private int cateID;
    private String categoriesName;
    private String labels;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreDetailLoaction() {
        return storeDetailLoaction;
    }

    public void setStoreDetailLoaction(String storeDetailLoaction) {
        this.storeDetailLoaction = storeDetailLoaction;
    }

    public String getStorestreet() {
        return storestreet;
    }

    public void setStorestreet(String storestreet) {
        this.storestreet = storestreet;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getCateID() {
        return cateID;
    }

    public void setCateID(int cateID) {
        this.cateID = cateID;
    }

    public String getCategoriesName() {
        return categoriesName;
    }

    public void setCategoriesName(String categoriesName) {
        this.categoriesName = categoriesName;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }
}
