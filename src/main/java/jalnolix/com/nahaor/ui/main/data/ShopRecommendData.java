/*
 * Holds a recommended-shops reply as data.list, each entry giving a shop id, logo and name.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.util.List;

public class ShopRecommendData {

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

        public static class ListBean {

            /**
             * Stays 0 when missing, so a missing id cannot be told apart from a real id of 0.
             */
            private int id;
            /**
             * Kept as the text received; nothing here checks that it points at an image.
             */
            private String store_logo;
            private String store_name;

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
        }
    }
}
