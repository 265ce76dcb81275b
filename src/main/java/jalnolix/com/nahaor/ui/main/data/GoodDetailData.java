/*
 * Holds the detail of one goods item under data: its name, two image strings, two text blocks and
 * two prices. Every field, prices included, is a String, so a caller that compares or sums prices
 * must parse them first and handle null or non-numeric text.
 */
package jalnolix.com.nahaor.ui.main.data;

public class GoodDetailData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String goods_name;
        /**
         * goods_img and detail_img are separate strings; neither is filled from the other when one
         * is missing.
         */
        private String goods_img;
        private String detail_img;
        private String goods_info;
        private String buy_notice;
        /**
         * Both prices are kept as text; compared as strings, "9.9" sorts after "10", so parse them
         * to numbers before deciding which is lower.
         */
        private String original_price;
        private String prevailing_price;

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

        public String getDetail_img() {
            return detail_img;
        }

        public void setDetail_img(String detail_img) {
            this.detail_img = detail_img;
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
    }
}
