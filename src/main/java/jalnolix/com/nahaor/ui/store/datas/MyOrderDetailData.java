/*
 * Holds one order detail: an int code and a data object with the buyer, address, times, order
 * number, message, state, money, an optional comment and the goods list. GoodsBean is also the
 * bound of OrderGoodsRowsAdapter<T extends GoodsBean>, which reads goods_name, num and
 * prevailing_price for every row. Any goods type used with that adapter, including
 * TakeAwayOrderDetailData.DataBean.GoodsListBean, is therefore a subtype of GoodsBean, so changing
 * these getters changes both detail-screen adapters.
 */
package jalnolix.com.nahaor.ui.store.datas;

import java.util.List;

public class MyOrderDetailData {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int that reads 0 when unset. Its values are not defined in this class.
         */
        private int buy_type;
        private String name;
        private String phone;
        private String consignee_address;
        private String creation_time;
        private String expiration_time;
        private String order_no;
        private String shipments_time;
        private String message;
        /**
         * The order state as an int, 0 when unset.
         */
        private int state;
        /**
         * The total is a String, so it is shown as text and a null total shows as "null" if
         * concatenated.
         */
        private String order_money;
        /**
         * Null when no comment was set, so a reader must check it before calling
         * getComment_content or getComment_rank.
         */
        private CommentBean comment;
        /**
         * Null when unset. OrderGoodsRowsAdapter.setDataBeans accepts null and then shows no rows.
         */
        private List<GoodsBean> goods;

        public int getBuy_type() {
            return buy_type;
        }

        public void setBuy_type(int buy_type) {
            this.buy_type = buy_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getConsignee_address() {
            return consignee_address;
        }

        public void setConsignee_address(String consignee_address) {
            this.consignee_address = consignee_address;
        }

        public String getCreation_time() {
            return creation_time;
        }

        public void setCreation_time(String creation_time) {
            this.creation_time = creation_time;
        }

        public String getExpiration_time() {
            return expiration_time;
        }

        public void setExpiration_time(String expiration_time) {
            this.expiration_time = expiration_time;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getShipments_time() {
            return shipments_time;
        }

        public void setShipments_time(String shipments_time) {
            this.shipments_time = shipments_time;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getOrder_money() {
            return order_money;
        }

        public void setOrder_money(String order_money) {
            this.order_money = order_money;
        }

        public CommentBean getComment() {
            return comment;
        }

        public void setComment(CommentBean comment) {
            this.comment = comment;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public static class CommentBean {

            private String comment_content;
            /**
             * The rank is a float, so half values such as 4.5 can be kept; it reads 0.0 when
             * unset.
             */
            private float comment_rank;

            public String getComment_content() {
                return comment_content;
            }

            public void setComment_content(String comment_content) {
                this.comment_content = comment_content;
            }

            public float getComment_rank() {
                return comment_rank;
            }

            public void setComment_rank(float comment_rank) {
                this.comment_rank = comment_rank;
            }
        }

        /**
         * The base type for OrderGoodsRowsAdapter, so its three display getters must stay for both
         * detail adapters to compile.
         */
        public static class GoodsBean {

            private int id;
            private String goods_name;
            /**
             * Shown after "￥" without parsing, so "8.00" is shown as ￥8.00.
             */
            private String prevailing_price;
            /**
             * A String shown after "x", so "2" is shown as x2 and a null count as xnull.
             */
            private String num;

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

            public String getPrevailing_price() {
                return prevailing_price;
            }

            public void setPrevailing_price(String prevailing_price) {
                this.prevailing_price = prevailing_price;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }
    }
}
