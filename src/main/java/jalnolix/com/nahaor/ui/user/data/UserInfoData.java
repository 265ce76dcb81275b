/*
 * Holds a result code and a profile record with display fields and several counters, using plain
 * getters and setters.
 */
package jalnolix.com.nahaor.ui.user.data;

public class UserInfoData {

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

    /**
     * The getters return stored values as they are, with no defaults for null text.
     */
    public static class DataBean {

        private String image;
        private String name;
        private int sex;
        /**
         * age is text while sex is an int, so an unset age is null and an unset sex is 0.
         */
        private String age;
        private String phone;
        private String wx_userid;
        private String alipay_userid;
        /**
         * The five int counters each read as 0 when never set, so 0 cannot be told apart from
         * missing.
         */
        private int systemMsgNum;
        private int userIncomeNum;
        private int newOrderNum;
        private int userOrderNum;
        private int fxUserNum;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getWx_userid() {
            return wx_userid;
        }

        public void setWx_userid(String wx_userid) {
            this.wx_userid = wx_userid;
        }

        public String getAlipay_userid() {
            return alipay_userid;
        }

        public void setAlipay_userid(String alipay_userid) {
            this.alipay_userid = alipay_userid;
        }

        public int getSystemMsgNum() {
            return systemMsgNum;
        }

        public void setSystemMsgNum(int systemMsgNum) {
            this.systemMsgNum = systemMsgNum;
        }

        public int getUserIncomeNum() {
            return userIncomeNum;
        }

        public void setUserIncomeNum(int userIncomeNum) {
            this.userIncomeNum = userIncomeNum;
        }

        public int getNewOrderNum() {
            return newOrderNum;
        }

        public void setNewOrderNum(int newOrderNum) {
            this.newOrderNum = newOrderNum;
        }

        public int getUserOrderNum() {
            return userOrderNum;
        }

        public void setUserOrderNum(int userOrderNum) {
            this.userOrderNum = userOrderNum;
        }

        public int getFxUserNum() {
            return fxUserNum;
        }

        public void setFxUserNum(int fxUserNum) {
            this.fxUserNum = fxUserNum;
        }
    }
}
