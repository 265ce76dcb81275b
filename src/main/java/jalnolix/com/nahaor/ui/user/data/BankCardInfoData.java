/*
 * Holds a result code and one bank-card record, with plain getters and setters and no checks.
 */
package jalnolix.com.nahaor.ui.user.data;

public class BankCardInfoData {

    private int code;
    /**
     * It stays null until set. Callers reading card fields need a null check.
     */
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

    /**
     * Four text fields of the card holder, each null until set.
     */
    public static class DataBean {

        private String opening_bank;
        private String card_number;
        private String user_name;
        private String phone;

        public String getOpening_bank() {
            return opening_bank;
        }

        public void setOpening_bank(String opening_bank) {
            this.opening_bank = opening_bank;
        }

        public String getCard_number() {
            return card_number;
        }

        public void setCard_number(String card_number) {
            this.card_number = card_number;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
