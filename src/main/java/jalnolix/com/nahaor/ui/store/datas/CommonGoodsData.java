/*
 * Wraps a list of goods as data.list. GoodsManagerAdapter reads the name and both prices for
 * display, sends the whole ListBean to AddGoodsActivity as an extra, and passes the id to the
 * delete listener. Only ListBean is Serializable; the outer classes are not, and only the item is
 * placed in an Intent.
 */
package jalnolix.com.nahaor.ui.store.datas;

import java.io.Serializable;
import java.util.List;

public class CommonGoodsData {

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

        /**
         * Serializable is what lets GoodsManagerAdapter put this bean into an Intent extra for the
         * edit screen.
         */
        public static class ListBean implements Serializable {

            /**
             * This id is the value handed to GoodsManagerAdapter's delete listener.
             */
            private int id;
            private String goods_name;
            private String goods_img;
            /**
             * The prices are strings shown verbatim after "￥" with no parsing. "12.50" shows as
             * 现价：￥12.50, and a null price shows as "null".
             */
            private String prevailing_price;
            private String original_price;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }

            public String getPrevailing_price() {
                return prevailing_price;
            }

            public void setPrevailing_price(String prevailing_price) {
                this.prevailing_price = prevailing_price;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }
        }
    }
}
