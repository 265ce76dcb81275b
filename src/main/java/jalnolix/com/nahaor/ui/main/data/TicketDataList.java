/*
 * Holds a ticket list reply: the outer object wraps a DataBean whose list carries one ListBean per
 * ticket, with store, goods, a code, a numeric state and a creation time kept as text. Callers
 * walk getData().getList(), and any level can be null when its part was not filled in.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.util.List;

public class TicketDataList {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set, so an empty list and a missing one are different cases for a caller.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String store_name;
            private String goods_name;
            private String code;
            /**
             * An int, so it reads 0 until set; a missing state cannot be told apart from a state
             * of 0.
             */
            private int state;
            private String creation_time;

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getCreation_time() {
                return creation_time;
            }

            public void setCreation_time(String creation_time) {
                this.creation_time = creation_time;
            }
        }
    }
}
