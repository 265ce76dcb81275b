/*
 * Holds the full detail of one goods order: an int result code beside data, which carries the
 * store logo and name, a nested user address, buy and payment types, contact and time fields,
 * messages, an is_evaluate flag, an int state, the order amount, a list of goods rows and a nested
 * logistics record. Goods rows extend the goods row type of MyOrderDetailData in the store package
 * and add goods_img, so one class shape feeds both, and a change to that parent shows up here too.
 * Logistics holds a name, nu and a list of time and context steps.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.util.List;

import jalnolix.com.nahaor.ui.store.datas.MyOrderDetailData;

public class OrderDetailData {

    /**
     * code reads 0 when unset, and data may be null whatever code holds, so check data before
     * reading it.
     */
    private int code;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private String store_logo;
        private String store_name;
        /**
         * userAddress is null when no address was given, so check it before reading site.
         */
        private UserAddressBean userAddress;
        /**
         * buy_type, is_evaluate, state and payment_method are ints that read 0 when absent; their
         * values are decided by the code that reads them.
         */
        private int buy_type;
        private String creation_time;
        private String order_no;
        private String name;
        private String phone;
        /**
         * All time fields here are plain strings kept as received.
         */
        private String receiving_time;
        /**
         * message, store_message and complain are separate free-text fields; none falls back to
         * another when empty.
         */
        private String message;
        private String store_message;
        private String complain;
        /**
         * use_ticket is a string, not a flag or number, so test its text rather than compare it to
         * 0.
         */
        private String use_ticket;
        private int is_evaluate;
        private int state;
        /**
         * order_money is text; parse it before any sum, and do not expect it to equal the total of
         * the goods rows, since nothing here computes it.
         */
        private String order_money;
        private int payment_method;
        /**
         * goods may be null or empty; iterate only after checking.
         */
        private List<GoodsBean> goods;
        /**
         * logistics is null when none was supplied; check it before reading nu or the step list.
         */
        private LogisticsBean logistics;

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

        public UserAddressBean getUserAddress() {
            return userAddress;
        }

        public void setUserAddress(UserAddressBean userAddress) {
            this.userAddress = userAddress;
        }

        public int getBuy_type() {
            return buy_type;
        }

        public void setBuy_type(int buy_type) {
            this.buy_type = buy_type;
        }

        public String getCreation_time() {
            return creation_time;
        }

        public void setCreation_time(String creation_time) {
            this.creation_time = creation_time;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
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

        public String getReceiving_time() {
            return receiving_time;
        }

        public void setReceiving_time(String receiving_time) {
            this.receiving_time = receiving_time;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getStore_message() {
            return store_message;
        }

        public void setStore_message(String store_message) {
            this.store_message = store_message;
        }

        public String getComplain() {
            return complain;
        }

        public void setComplain(String complain) {
            this.complain = complain;
        }

        public String getUse_ticket() {
            return use_ticket;
        }

        public void setUse_ticket(String use_ticket) {
            this.use_ticket = use_ticket;
        }

        public int getIs_evaluate() {
            return is_evaluate;
        }

        public void setIs_evaluate(int is_evaluate) {
            this.is_evaluate = is_evaluate;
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

        public int getPayment_method() {
            return payment_method;
        }

        public void setPayment_method(int payment_method) {
            this.payment_method = payment_method;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public LogisticsBean getLogistics() {
            return logistics;
        }

        public void setLogistics(LogisticsBean logistics) {
            this.logistics = logistics;
        }

        public static class UserAddressBean {

            private String name;
            private String phone;
            private String site;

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

            public String getSite() {
                return site;
            }

            public void setSite(String site) {
                this.site = site;
            }
        }

        /**
         * A goods row: the fields of the merchant's order detail goods row, with goods_img.
         */
        public static class GoodsBean extends MyOrderDetailData.DataBean.GoodsBean {

            /**
             * The only field this row adds; every other field comes from the parent row class, so
             * renaming one there changes what this row holds.
             */
            private String goods_img;

            public String getGoods_img() {
                return goods_img;
            }

            public void setGoods_img(String goods_img) {
                this.goods_img = goods_img;
            }
        }

        public static class LogisticsBean {

            private String name;
            /**
             * nu is kept as text, so long digit runs or letters survive unchanged.
             */
            private String nu;
            /**
             * The steps keep whatever order the list holds; nothing here sorts them by time.
             */
            private List<DataBean> data;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNu() {
                return nu;
            }

            public void setNu(String nu) {
                this.nu = nu;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * This DataBean belongs to LogisticsBean and is a different class from the top-level
             * DataBeanX; refer to it as LogisticsBean.DataBean to avoid mixing them.
             */
            public static class DataBean {

                /**
                 * time and context are strings; sorting steps by time needs parsing first.
                 */
                private String time;
                private String context;

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getContext() {
                    return context;
                }

                public void setContext(String context) {
                    this.context = context;
                }
            }
        }
    }
}
