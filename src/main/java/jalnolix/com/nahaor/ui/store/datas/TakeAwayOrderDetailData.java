/*
 * Holds one takeaway order as the store's detail screen reads it: receiver, store, money,
 * timestamps, status, an optional comment and the goods list. MyTakeawayOrderDetailActivity
 * switches on status to choose which rows and buttons appear. It joins the string getters straight
 * into labels, so a null string shows as the text null. Money and times stay strings and are shown
 * as sent, with no parsing.
 */
package jalnolix.com.nahaor.ui.store.datas;

import java.util.List;

public class TakeAwayOrderDetailData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * name, phone and site fill the receiver, phone and address rows of the detail screen.
         */
        private String name;
        private String phone;
        private String site;
        private String creation_time;
        private String order_no;
        private String store_name;
        /**
         * May be a full URL or a relative path; the detail screen adds a fixed host prefix when
         * the value does not start with http.
         */
        private String store_logo;
        /**
         * Shown on the detail screen as the delivery fee, with a currency suffix appended.
         */
        private String distribution_money;
        /**
         * A null or empty message hides the message row on the detail screen.
         */
        private String message;
        /**
         * The detail screen handles 1 to 7; any other value matches no case there, so only the
         * shared rows are filled.
         */
        private int status;
        /**
         * Each time field is a preformatted string. The detail screen shows receiving_time for
         * statuses 2, 3, 5, 6 and 7, distribution_time for 3 and 7, refund_time for 4,
         * service_time for 5 and 6, and accomplish_time for 5.
         */
        private String receiving_time;
        private String distribution_time;
        private String refund_time;
        /**
         * Shown both as the order total and, at status 4, as the refunded amount.
         */
        private String pay_money;
        private String accomplish_time;
        private int is_evaluate;
        private String service_time;
        private String store_phone;
        private int suser_id;
        /**
         * Null when the order has no comment; the detail screen then hides the whole comment
         * block.
         */
        private CommentBean comment;
        /**
         * A null or empty list hides the goods block; otherwise the list is handed to the goods
         * adapter as is.
         */
        private List<GoodsListBean> goodsList;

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

        public String getCreation_time() {
            return creation_time;
        }

        public void setCreation_time(String creation_time) {
            this.creation_time = creation_time;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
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

        public String getDistribution_money() {
            return distribution_money;
        }

        public void setDistribution_money(String distribution_money) {
            this.distribution_money = distribution_money;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getReceiving_time() {
            return receiving_time;
        }

        public void setReceiving_time(String receiving_time) {
            this.receiving_time = receiving_time;
        }

        public String getDistribution_time() {
            return distribution_time;
        }

        public void setDistribution_time(String distribution_time) {
            this.distribution_time = distribution_time;
        }

        public String getRefund_time() {
            return refund_time;
        }

        public void setRefund_time(String refund_time) {
            this.refund_time = refund_time;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getAccomplish_time() {
            return accomplish_time;
        }

        public void setAccomplish_time(String accomplish_time) {
            this.accomplish_time = accomplish_time;
        }

        public int getIs_evaluate() {
            return is_evaluate;
        }

        public void setIs_evaluate(int is_evaluate) {
            this.is_evaluate = is_evaluate;
        }

        public String getService_time() {
            return service_time;
        }

        public void setService_time(String service_time) {
            this.service_time = service_time;
        }

        public String getStore_phone() {
            return store_phone;
        }

        public void setStore_phone(String store_phone) {
            this.store_phone = store_phone;
        }

        public int getSuser_id() {
            return suser_id;
        }

        public void setSuser_id(int suser_id) {
            this.suser_id = suser_id;
        }

        public CommentBean getComment() {
            return comment;
        }

        public void setComment(CommentBean comment) {
            this.comment = comment;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * Adds only creation_time. The detail screen reads the rank and content through the
         * inherited getters and the comment time through this one.
         */
        public static class CommentBean extends MyOrderDetailData.DataBean.CommentBean {

            private String creation_time;

            public String getCreation_time() {
                return creation_time;
            }

            public void setCreation_time(String creation_time) {
                this.creation_time = creation_time;
            }
        }

        /**
         * Declares no members of its own, so each goods entry has exactly the fields of the
         * inherited goods entry.
         */
        public static class GoodsListBean extends MyOrderDetailData.DataBean.GoodsBean {
        }
    }
}
