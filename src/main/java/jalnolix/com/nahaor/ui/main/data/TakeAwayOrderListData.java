/*
 * Holds an order list whose data is a top-level list of rows, each with an id, a status code, the
 * shop's name and logo, a goods total, a paid amount and a time.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.util.List;

public class TakeAwayOrderListData {

    /**
     * Null until set; unlike OrderListData there is no wrapper object and no per-status counts
     * here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        /**
         * Named status here, not state as in OrderListData; an int that reads 0 when missing.
         */
        private int status;
        private String store_name;
        private String store_logo;
        /**
         * goodsTotal and pay_money are text, so a caller parses them before any arithmetic; a
         * missing one is null.
         */
        private String goodsTotal;
        private String pay_money;
        private String creation_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public String getCreation_time() {
            return creation_time;
        }

        public void setCreation_time(String creation_time) {
            this.creation_time = creation_time;
        }
    }
}
