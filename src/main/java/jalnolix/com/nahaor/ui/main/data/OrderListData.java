/*
 * Holds one order-list reply as plain beans with getters and setters: data wraps a list of
 * per-state counts and a list of order rows. Nothing here computes, converts or checks a value.
 * Each getter hands back the stored reference, so a caller that edits a returned list edits this
 * object's own list. Fields a reply does not fill keep Java defaults: null for text and lists, 0
 * for numbers.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.util.List;

public class OrderListData {

    /**
     * Null until setData runs, so a caller must check it before reaching orderSum or list through
     * it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each entry pairs a state code with a count; nothing here keeps the codes unique or makes
         * the counts agree with the rows in list.
         */
        private List<OrderSumBean> orderSum;
        private List<ListBean> list;

        public List<OrderSumBean> getOrderSum() {
            return orderSum;
        }

        public void setOrderSum(List<OrderSumBean> orderSum) {
            this.orderSum = orderSum;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class OrderSumBean {

            /**
             * Compared as a plain int; a missing state reads as 0, the same as a sent 0.
             */
            private int state;
            private int num;

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }

        /**
         * One order row; its fields are independent of each other, and whichever are not filled
         * stay null or 0.
         */
        public static class ListBean {

            private int id;
            private String store_name;
            /**
             * goods_count and pay_money are kept as text, so a caller must parse them before any
             * arithmetic; a missing one is null rather than "0".
             */
            private String goods_count;
            private String pay_money;
            /**
             * u_stype, state and buy_type are int codes; when one is missing it reads as 0, which
             * cannot be told apart from a real 0.
             */
            private int u_stype;
            private int state;
            /**
             * Kept as the text received, with no date parsing or time zone applied here; the same
             * holds for creation_time and cancel_time.
             */
            private String expiration_time;
            private int buy_type;
            // The merchant's order list (CommonOrderListData) reads these.
            private String name;
            private String phone;
            /**
             * A separate field from pay_money; nothing here keeps the two amounts equal or derives
             * one from the other.
             */
            private String order_money;
            private String order_no;
            private String creation_time;
            private String cancel_time;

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

            public String getGoods_count() {
                return goods_count;
            }

            public void setGoods_count(String goods_count) {
                this.goods_count = goods_count;
            }

            public String getPay_money() {
                return pay_money;
            }

            public void setPay_money(String pay_money) {
                this.pay_money = pay_money;
            }

            public int getU_stype() {
                return u_stype;
            }

            public void setU_stype(int u_stype) {
                this.u_stype = u_stype;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getExpiration_time() {
                return expiration_time;
            }

            public void setExpiration_time(String expiration_time) {
                this.expiration_time = expiration_time;
            }

            public int getBuy_type() {
                return buy_type;
            }

            public void setBuy_type(int buy_type) {
                this.buy_type = buy_type;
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

            public String getOrder_money() {
                return order_money;
            }

            public void setOrder_money(String order_money) {
                this.order_money = order_money;
            }

            public String getOrder_no() {
                return order_no;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public String getCreation_time() {
                return creation_time;
            }

            public void setCreation_time(String creation_time) {
                this.creation_time = creation_time;
            }

            public String getCancel_time() {
                return cancel_time;
            }

            public void setCancel_time(String cancel_time) {
                this.cancel_time = cancel_time;
            }
        }
    }
}
