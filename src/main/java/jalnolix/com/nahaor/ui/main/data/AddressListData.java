/*
 * Holds a list of saved address entries, each with an id, contact name and phone, place text,
 * coordinates and a default flag. data stays null until set, so callers should check it before
 * iterating.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.io.Serializable;
import java.util.List;

public class AddressListData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * It is Serializable and has only int and String fields, so an entry can be put in an Intent
     * or Bundle as is; the outer AddressListData is not Serializable.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private String phone;
        private String site;
        private String address;
        /**
         * lat and lon are kept as strings, so they must be parsed before being used as numbers.
         */
        private String lat;
        private String lon;
        /**
         * is_default is an int, not a boolean, and this class puts no limits on its values.
         */
        private int is_default;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }
    }
}
