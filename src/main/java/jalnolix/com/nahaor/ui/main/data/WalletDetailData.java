/*
 * Holds one wallet entry's detail: a DataBean with the store, name, amounts, income type, time,
 * icon type and a message, plus a nested PresBean with a picture, name and amount. Every value,
 * amounts included, is a String, so a screen can show them as received but must parse them before
 * any arithmetic.
 */
package jalnolix.com.nahaor.ui.main.data;

public class WalletDetailData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String store_name;
        private String name;
        /**
         * Kept as text, so a value such as "12.50" stays exactly as sent; turning it into a number
         * is left to whoever needs one.
         */
        private String pay_money;
        /**
         * A String, so any check on it is a string comparison unless it is parsed first.
         */
        private String income_type;
        private String money;
        private String creation_time;
        private String icon_type;
        private String p_msg;
        /**
         * A nested object of its own; null when the reply had none, so callers of getPres() must
         * check it before reading image, pname or p_money.
         */
        private PresBean pres;

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getIncome_type() {
            return income_type;
        }

        public void setIncome_type(String income_type) {
            this.income_type = income_type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCreation_time() {
            return creation_time;
        }

        public void setCreation_time(String creation_time) {
            this.creation_time = creation_time;
        }

        public String getIcon_type() {
            return icon_type;
        }

        public void setIcon_type(String icon_type) {
            this.icon_type = icon_type;
        }

        public String getP_msg() {
            return p_msg;
        }

        public void setP_msg(String p_msg) {
            this.p_msg = p_msg;
        }

        public PresBean getPres() {
            return pres;
        }

        public void setPres(PresBean pres) {
            this.pres = pres;
        }

        public static class PresBean {

            /**
             * Kept as received; the bean adds no host to a relative path, so a screen that loads
             * it must do that itself, as PlatformTextActivity does for banner images.
             */
            private String image;
            private String pname;
            private String p_money;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getPname() {
                return pname;
            }

            public void setPname(String pname) {
                this.pname = pname;
            }

            public String getP_money() {
                return p_money;
            }

            public void setP_money(String p_money) {
                this.p_money = p_money;
            }
        }
    }
}
