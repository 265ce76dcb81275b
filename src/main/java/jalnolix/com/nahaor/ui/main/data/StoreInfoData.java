/*
 * Holds one shop's details in data. Only the inner bean is Serializable, so the details can be
 * written out or passed on without the wrapper; its fields are strings, ints and one double, all
 * of which serialize directly. Apart from psPrice and the two ids, every value is kept as text.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.io.Serializable;

public class StoreInfoData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * id and user_id are separate ints, each 0 when missing; nothing here relates one to the
         * other.
         */
        private int id;
        private int user_id;
        private String store_name;
        private String store_logo;
        private String store_address;
        private String store_explain;
        private String phone;
        private String site;
        /**
         * lat and lon arrive as text, so a caller parses each to a number before use; a missing
         * one is null, and Double.parseDouble(null) throws.
         */
        private String lat;
        private String lon;
        /**
         * Text here, while OrderListData holds its buy_type as an int, so the two cannot be
         * compared without converting one of them.
         */
        private String buy_type;
        /**
         * discounts, recommend and purchase_count are plain text too; nothing here parses or
         * checks them.
         */
        private String discounts;
        private String market_count; // read by a hotel's page (HotelInfoData)
        private String recommend;
        private String purchase_count;
        /**
         * The only price-named value held as a number, and as a double, so sums of it can show
         * binary rounding, as 0.1 + 0.2 gives 0.30000000000000004; it is 0.0 when missing.
         */
        private double psPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public void setStore_logo(String store_logo) {
            this.store_logo = store_logo;
        }

        public String getStore_address() {
            return store_address;
        }

        public void setStore_address(String store_address) {
            this.store_address = store_address;
        }

        public String getStore_explain() {
            return store_explain;
        }

        public void setStore_explain(String store_explain) {
            this.store_explain = store_explain;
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

        public String getBuy_type() {
            return buy_type;
        }

        public void setBuy_type(String buy_type) {
            this.buy_type = buy_type;
        }

        public String getDiscounts() {
            return discounts;
        }

        public void setDiscounts(String discounts) {
            this.discounts = discounts;
        }

        public String getMarket_count() {
            return market_count;
        }

        public void setMarket_count(String market_count) {
            this.market_count = market_count;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public String getPurchase_count() {
            return purchase_count;
        }

        public void setPurchase_count(String purchase_count) {
            this.purchase_count = purchase_count;
        }

        public double getPsPrice() {
            return psPrice;
        }

        public void setPsPrice(double psPrice) {
            this.psPrice = psPrice;
        }
    }
}
