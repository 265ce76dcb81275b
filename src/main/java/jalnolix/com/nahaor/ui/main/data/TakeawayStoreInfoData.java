/*
 * Holds one takeaway shop reply: data carries the shop's terms, a list of goods and a list of
 * classes. Besides the goods fields, each goods bean carries buyNum, buyNumWithType, selectType
 * and a list of SelectFoodWithFood num/type pairs, which callers set through setters. A cloned
 * goods bean gets its own copies of the int fields, so later count changes on one do not show in
 * the other.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TakeawayStoreInfoData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Three texts, up_to_send, shipping_price and market_count; nothing here parses them, and
         * a missing one is null.
         */
        private StoreInfoBean storeInfo;
        /**
         * An ArrayList of Serializable goods, so the list can be written out whole; the getter
         * name repeats "get" because the field name begins with it.
         */
        private ArrayList<GetStoreGoodsBean> getStoreGoods;
        /**
         * Each class has an int id and a name; nothing here checks that a goods item's
         * take_away_classify matches one of these ids.
         */
        private List<GetClassifyBean> getClassify;

        public StoreInfoBean getStoreInfo() {
            return storeInfo;
        }

        public void setStoreInfo(StoreInfoBean storeInfo) {
            this.storeInfo = storeInfo;
        }

        public ArrayList<GetStoreGoodsBean> getGetStoreGoods() {
            return getStoreGoods;
        }

        public void setGetStoreGoods(ArrayList<GetStoreGoodsBean> getStoreGoods) {
            this.getStoreGoods = getStoreGoods;
        }

        public List<GetClassifyBean> getGetClassify() {
            return getClassify;
        }

        public void setGetClassify(List<GetClassifyBean> getClassify) {
            this.getClassify = getClassify;
        }

        public static class StoreInfoBean {

            private String up_to_send;
            private String shipping_price;
            private String market_count;

            public String getUp_to_send() {
                return up_to_send;
            }

            public void setUp_to_send(String up_to_send) {
                this.up_to_send = up_to_send;
            }

            public String getShipping_price() {
                return shipping_price;
            }

            public void setShipping_price(String shipping_price) {
                this.shipping_price = shipping_price;
            }

            public String getMarket_count() {
                return market_count;
            }

            public void setMarket_count(String market_count) {
                this.market_count = market_count;
            }
        }

        public static class GetStoreGoodsBean implements Serializable, Cloneable {

            private int id;
            private String goods_name;
            private String goods_img;
            private String prevailing_price;
            private String original_price;
            private String specification;
            private int take_away_classify;
            /**
             * buyNum and buyNumWithType are separate counts that start at 0; nothing here keeps
             * them equal to each other or to the sum of the nums in selectFoodWithFoods. For
             * example, a bean holding pairs with num 1 and num 2 still has buyNumWithType 0 until
             * a caller sets it.
             */
            private int buyNum;
            private int buyNumWithType;
            /**
             * Null until set; nothing here ties it to any type in selectFoodWithFoods.
             */
            private String selectType;
            /**
             * Starts as an empty list, so a new bean returns an empty list rather than null;
             * setSelectFoodWithFoods(null) undoes that.
             */
            private ArrayList<TakeawayStoreInfoData.SelectFoodWithFood> selectFoodWithFoods = new ArrayList<>();

            /**
             * A shallow copy: the copy shares selectFoodWithFoods with this bean.
             */
            @Override
            public Object clone() {
                try {
                    // Object.clone copies each field's value, so the ints are copied while the
                    // strings and the list are held by reference in both beans.
                    return super.clone();
                } catch (CloneNotSupportedException e) {
                    // Cannot be reached while the class implements Cloneable; the checked
                    // exception becomes an error so clone needs no throws clause.
                    throw new AssertionError(e);
                }
            }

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

            public String getSpecification() {
                return specification;
            }

            public void setSpecification(String specification) {
                this.specification = specification;
            }

            public int getTake_away_classify() {
                return take_away_classify;
            }

            public void setTake_away_classify(int take_away_classify) {
                this.take_away_classify = take_away_classify;
            }

            public int getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }

            public int getBuyNumWithType() {
                return buyNumWithType;
            }

            public void setBuyNumWithType(int buyNumWithType) {
                this.buyNumWithType = buyNumWithType;
            }

            public String getSelectType() {
                return selectType;
            }

            public void setSelectType(String selectType) {
                this.selectType = selectType;
            }

            public ArrayList<TakeawayStoreInfoData.SelectFoodWithFood> getSelectFoodWithFoods() {
                return selectFoodWithFoods;
            }

            public void setSelectFoodWithFoods(ArrayList<TakeawayStoreInfoData.SelectFoodWithFood> selectFoodWithFoods) {
                this.selectFoodWithFoods = selectFoodWithFoods;
            }
        }

        public static class GetClassifyBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Sits in the outer class, not in DataBean, and is Serializable because GetStoreGoodsBean
     * holds a list of these; writing a goods bean with a non-empty list would fail with
     * NotSerializableException if this class were not.
     */
    public static class SelectFoodWithFood implements Serializable {

        /**
         * num starts at 0 and type at null; nothing here keeps type unique within a list.
         */
        private int num;
        private String type;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
