package jalnolix.com.nahaor.ui.main.data;

import java.util.List;

public class OrderListData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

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

        public static class ListBean {

            private int id;
            private String store_name;
            private String goods_count;
            private String pay_money;
            private int u_stype;
            private int state;
            private String expiration_time;
            private int buy_type;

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
        }
    }
}
