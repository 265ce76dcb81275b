/*
 * Holds one goods item under data: text fields for name, image, info, buy notice, both prices,
 * name, specification and sort, plus two int fields, is_take_away and take_away_classify. There is
 * no logic, so unset strings read null and unset ints read 0. The prices are strings, so any
 * arithmetic needs parsing by the caller.
 */
package jalnolix.com.nahaor.ui.store.datas;

public class FoodDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String goods_name;
        private String goods_img;
        private String goods_info;
        private String buy_notice;
        private String original_price;
        private String prevailing_price;
        private String name;
        private String specification;
        /**
         * An int rather than a boolean, so a reader compares it to a number. It reads 0 when
         * unset.
         */
        private int is_take_away;
        /**
         * sort is a String here, as in FoodsCategoriesListData, so ordering by it compares text
         * unless a caller parses it.
         */
        private String sort;
        /**
         * An int that reads 0 when unset. Its meaning is not defined in this class.
         */
        private int take_away_classify;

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

        public String getGoods_info() {
            return goods_info;
        }

        public void setGoods_info(String goods_info) {
            this.goods_info = goods_info;
        }

        public String getBuy_notice() {
            return buy_notice;
        }

        public void setBuy_notice(String buy_notice) {
            this.buy_notice = buy_notice;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public String getPrevailing_price() {
            return prevailing_price;
        }

        public void setPrevailing_price(String prevailing_price) {
            this.prevailing_price = prevailing_price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public int getIs_take_away() {
            return is_take_away;
        }

        public void setIs_take_away(int is_take_away) {
            this.is_take_away = is_take_away;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public int getTake_away_classify() {
            return take_away_classify;
        }

        public void setTake_away_classify(int take_away_classify) {
            this.take_away_classify = take_away_classify;
        }
    }
}
