/*
 * Holds a wallet page reply: an int result code and a DataBean with the account figures in
 * MoneyBean and the entry rows in a list of ListBean. A screen reads the code, shows the MoneyBean
 * values and lists the rows, each of which carries an int id besides its text fields.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.io.Serializable;
import java.util.List;

public class WalletListData {

    /**
     * An int that reads 0 until set, so an absent code looks the same as a code of 0.
     */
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

        private MoneyBean money;
        private List<ListBean> list;

        public MoneyBean getMoney() {
            return money;
        }

        public void setMoney(MoneyBean money) {
            this.money = money;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * The only Serializable class here, so a MoneyBean on its own can be put in an Intent
         * extra or a Bundle; DataBean and ListBean cannot travel that way.
         */
        public static class MoneyBean implements Serializable {

            private String account;
            /**
             * The balance as text, kept exactly as sent; parse it before doing any sums with it.
             */
            private String money;

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }

        public static class ListBean {

            /**
             * Reads 0 until set, like every int field in these beans.
             */
            private int id;
            private String store_name;
            private String name;
            private String income_type;
            private String money;
            private String creation_time;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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
        }
    }
}
