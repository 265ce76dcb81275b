package jalnolix.com.nahaor.im.beans;

import java.util.List;

/**
 * The reply to the contacts-to-friends lookup: the users among the phone numbers sent.
 */
public class MailFriendsData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
