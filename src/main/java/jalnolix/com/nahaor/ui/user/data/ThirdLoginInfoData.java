/*
 * Holds a result code and the account returned for a third-party login.
 */
package jalnolix.com.nahaor.ui.user.data;

public class ThirdLoginInfoData {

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
         * This id is named user_id, unlike id in LoginInfoData, so the two types do not share
         * fields and cannot be used in place of each other.
         */
        private int user_id;
        private String phone;
        private String name;
        private String remember_token;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemember_token() {
            return remember_token;
        }

        public void setRemember_token(String remember_token) {
            this.remember_token = remember_token;
        }
    }
}
