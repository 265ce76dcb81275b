/*
 * Plain data holder for a store's detail record: a status code, a message and one nested DataBean
 * with the store's fields. It has no logic; each field is read and written only through its getter
 * and setter. Both the outer class and DataBean implement Serializable, so a filled instance can
 * be passed whole through Java serialization. Numeric fields read as 0 and text fields as null
 * until a setter runs, so a reader cannot tell an unset value from a real zero or a missing text.
 */
package jalnolix.com.nahaor.ui.store.datas;

import java.io.Serializable;

public class MyStoreDetailInfoData implements Serializable{

    /**
     * Status value of the response; this class gives no meaning to any particular number, and it
     * stays 0 if never set.
     */
    private int code;
    private String msg;
    /**
     * Stays null until setData is called, so callers of getData must check for null before reading
     * any store field.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be built without an outer instance. It implements Serializable on its own
     * because Java serialization needs every object in the graph to be serializable; without it,
     * serializing an outer object whose data is non-null would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private int id;
        /**
         * Field names keep their underscore form, and the accessors copy it exactly, for example
         * getStore_name and setStore_name.
         */
        private String store_name;
        private String store_logo;
        private String site;
        private String store_explain;
        private String discounts;
        /**
         * The int fields here, like deadline and recommend, are plain numbers with no range check;
         * any value passed to the setter is stored as given.
         */
        private int deadline;
        private int recommend;
        private String classify;
        private int classify_id;
        private String labels;
        private String buy_type;
        private int distribution;
        /**
         * Kept as a String, so a caller that needs to add or compare this amount must parse it
         * first and handle text that is not a number.
         */
        private String up_to_send;
        /**
         * Also a String, not a number; the same parsing duty falls on the caller.
         */
        private String shipping_price;
        private int business_status;
        /**
         * Stored as free text with no format enforced; the same holds for end_time below.
         */
        private String business_time;
        private String end_time;
        private String business;
        private int comment_total;
        private int order_total;
        private int takeAway_order_total;
        /**
         * The only field that starts with a capital letter; its accessors keep that spelling as
         * getHotel_order_total and setHotel_order_total.
         */
        private int Hotel_order_total;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getStore_explain() {
            return store_explain;
        }

        public void setStore_explain(String store_explain) {
            this.store_explain = store_explain;
        }

        public String getDiscounts() {
            return discounts;
        }

        public void setDiscounts(String discounts) {
            this.discounts = discounts;
        }

        public int getDeadline() {
            return deadline;
        }

        public void setDeadline(int deadline) {
            this.deadline = deadline;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public String getClassify() {
            return classify;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public int getClassify_id() {
            return classify_id;
        }

        public void setClassify_id(int classify_id) {
            this.classify_id = classify_id;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public String getBuy_type() {
            return buy_type;
        }

        public void setBuy_type(String buy_type) {
            this.buy_type = buy_type;
        }

        public int getDistribution() {
            return distribution;
        }

        public void setDistribution(int distribution) {
            this.distribution = distribution;
        }

        public String getUp_to_send() {
            return up_to_send;
        }

        public void setUp_to_send(String up_to_send) {
            this.up_to_send = up_to_send;
        }

        public String getShipping_price() {
            return shipping_price;
        }

        public void setShipping_price(String shipping_price) {
            this.shipping_price = shipping_price;
        }

        public int getBusiness_status() {
            return business_status;
        }

        public void setBusiness_status(int business_status) {
            this.business_status = business_status;
        }

        public String getBusiness_time() {
            return business_time;
        }

        public void setBusiness_time(String business_time) {
            this.business_time = business_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public int getComment_total() {
            return comment_total;
        }

        public void setComment_total(int comment_total) {
            this.comment_total = comment_total;
        }

        public int getOrder_total() {
            return order_total;
        }

        public void setOrder_total(int order_total) {
            this.order_total = order_total;
        }

        public int getTakeAway_order_total() {
            return takeAway_order_total;
        }

        public void setTakeAway_order_total(int takeAway_order_total) {
            this.takeAway_order_total = takeAway_order_total;
        }

        public int getHotel_order_total() {
            return Hotel_order_total;
        }

        public void setHotel_order_total(int Hotel_order_total) {
            // The parameter has the same name as the field, so "this." is needed to assign the
            // field rather than the parameter itself.
            this.Hotel_order_total = Hotel_order_total;
        }
    }
}
