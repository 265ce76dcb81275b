/*
 * Holds one page of a store's takeaway orders as a list under data, each entry a summary row.
 * MyTakeawayOrderBodyFragment gets these entries page by page: page 1 replaces its list and later
 * pages are appended. A tap on a row passes the entry's id and status to the detail screen.
 */
package jalnolix.com.nahaor.ui.store.datas;

import java.util.List;

public class TakeawayOrderLIstData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * id is the key the detail screen loads by; it arrives there as the int extra order_id.
         */
        private int id;
        private String user_name;
        private String user_phone;
        /**
         * goodsTotal and pay_money are strings kept as sent, so any sum over rows must parse them
         * first.
         */
        private String goodsTotal;
        private String pay_money;
        private String order_no;
        /**
         * Forwarded with a row tap as the int extra state_id; the detail activity reads only
         * order_id and takes the status from its own fetch.
         */
        private int status;
        /**
         * The time fields are strings in whatever form the reply uses; nothing here parses them.
         */
        private String creation_time;
        private String receiving_time;
        private String distribution_time;
        private String refund_time;
        private String accomplish_time;
        private String service_time;
        private int is_read;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getGoodsTotal() {
            return goodsTotal;
        }

        public void setGoodsTotal(String goodsTotal) {
            this.goodsTotal = goodsTotal;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreation_time() {
            return creation_time;
        }

        public void setCreation_time(String creation_time) {
            this.creation_time = creation_time;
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

        public String getAccomplish_time() {
            return accomplish_time;
        }

        public void setAccomplish_time(String accomplish_time) {
            this.accomplish_time = accomplish_time;
        }

        public String getService_time() {
            return service_time;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }
    }
}
