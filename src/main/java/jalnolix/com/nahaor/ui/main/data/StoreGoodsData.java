/*
 * Holds a shop's goods as data.list, each with an id, name, image, two prices as text and a buyNum
 * count. The goods beans are Serializable while the two wrappers are not, so single goods or the
 * list can be written out but the whole reply cannot.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreGoodsData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Typed as ArrayList, not List, so it can be passed wherever an ArrayList is required, and
         * with Serializable elements the whole list serializes.
         */
        private ArrayList<ListBean> list;

        public ArrayList<ListBean> getList() {
            return list;
        }

        public void setList(ArrayList<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            private int id;
            private String goods_name;
            private String goods_img;
            /**
             * Both prices are text; a caller parses them to compare or add them, and a missing one
             * is null.
             */
            private String prevailing_price;
            private String original_price;
            /**
             * Starts at 0 for each bean and changes only through setBuyNum; nothing here stops it
             * going negative.
             */
            private int buyNum;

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

            public int getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }
        }
    }
}
