/*
 * Holds a list of detailed house type rows under data.list. Each row joins an int id and store_id
 * with many descriptive strings: image, name, facility, particulars, notice, acreage, window,
 * number, bathroom, bed_type, price and floor. Rows are Serializable, and since every field is a
 * string or an int, one can be passed on whole through Java serialization without further setup.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.io.Serializable;
import java.util.List;

public class HouseTypeInfoData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * With no serialVersionUID declared, the serialized form depends on this exact set of
         * fields; adding or removing one changes the computed class identity, so rows serialized
         * before such a change no longer read back.
         */
        public static class ListBean implements Serializable {

            private int id;
            /**
             * store_id is an int reading 0 when absent; code using it to look up the owning store
             * must treat 0 as missing.
             */
            private int store_id;
            private String img;
            private String name;
            /**
             * facility, particulars and notice are free text kept as given; nothing here splits or
             * trims them.
             */
            private String facility;
            private String particulars;
            private String notice;
            private String acreage;
            /**
             * window, bathroom and bed_type are strings rather than flags or counts, so a caller
             * must not assume numeric or yes/no values.
             */
            private String window;
            private String number;
            private String bathroom;
            private String bed_type;
            /**
             * house_type_money is the price as text; parse it before any sum or comparison.
             */
            private String house_type_money;
            private String floor;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getStore_id() {
                return store_id;
            }

            public void setStore_id(int store_id) {
                this.store_id = store_id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getFacility() {
                return facility;
            }

            public void setFacility(String facility) {
                this.facility = facility;
            }

            public String getParticulars() {
                return particulars;
            }

            public void setParticulars(String particulars) {
                this.particulars = particulars;
            }

            public String getNotice() {
                return notice;
            }

            public void setNotice(String notice) {
                this.notice = notice;
            }

            public String getAcreage() {
                return acreage;
            }

            public void setAcreage(String acreage) {
                this.acreage = acreage;
            }

            public String getWindow() {
                return window;
            }

            public void setWindow(String window) {
                this.window = window;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getBathroom() {
                return bathroom;
            }

            public void setBathroom(String bathroom) {
                this.bathroom = bathroom;
            }

            public String getBed_type() {
                return bed_type;
            }

            public void setBed_type(String bed_type) {
                this.bed_type = bed_type;
            }

            public String getHouse_type_money() {
                return house_type_money;
            }

            public void setHouse_type_money(String house_type_money) {
                this.house_type_money = house_type_money;
            }

            public String getFloor() {
                return floor;
            }

            public void setFloor(String floor) {
                this.floor = floor;
            }
        }
    }
}
