/*
 * Holds one page of hotel orders under data in two parallel parts: orderSum, a list of status and
 * num pairs, and list, the order rows themselves. The pairs are not derived from the rows here;
 * they arrive separately, so code showing a figure per status reads orderSum while the rows fill
 * the list. Each row is Serializable and holds only strings and ints, so it can be passed on whole
 * through Java serialization.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.io.Serializable;
import java.util.List;

public class HotelOrderDataList {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A status missing from orderSum has no entry at all, so a lookup by status must fall back
         * to a default rather than expect every status to appear.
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

            private int status;
            /**
             * Read num together with the status of the same entry; for example an entry with
             * status 1 and num 3 pairs the figure 3 with status 1.
             */
            private int num;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }

        public static class ListBean implements Serializable {

            /**
             * id reads 0 when unset, so 0 cannot be taken as a real row id.
             */
            private int id;
            private String store_logo;
            private String store_name;
            private String housetypename;
            private String rooms_name; // read by the merchant's list (HotelStoreOrderListData)
            private String start_time;
            private String end_time;
            /**
             * days and pay_money are strings kept as given; neither is recomputed from the dates
             * or a price here.
             */
            private String days;
            private String pay_money;
            /**
             * status and is_read_custom read 0 when absent, which a caller cannot tell apart from
             * an explicit 0.
             */
            private int status;
            private int is_read_custom;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getStore_logo() {
                return store_logo;
            }

            public void setStore_logo(String store_logo) {
                this.store_logo = store_logo;
            }

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public String getHousetypename() {
                return housetypename;
            }

            public void setHousetypename(String housetypename) {
                this.housetypename = housetypename;
            }

            public String getRooms_name() {
                return rooms_name;
            }

            public void setRooms_name(String rooms_name) {
                this.rooms_name = rooms_name;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getDays() {
                return days;
            }

            public void setDays(String days) {
                this.days = days;
            }

            public String getPay_money() {
                return pay_money;
            }

            public void setPay_money(String pay_money) {
                this.pay_money = pay_money;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getIs_read_custom() {
                return is_read_custom;
            }

            public void setIs_read_custom(int is_read_custom) {
                this.is_read_custom = is_read_custom;
            }
        }
    }
}
