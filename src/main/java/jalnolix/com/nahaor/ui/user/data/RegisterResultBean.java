/*
 * Holds a result code, message and an invite payload. Only the inner DataBean is Serializable.
 */
package jalnolix.com.nahaor.ui.user.data;

import java.io.Serializable;

public class RegisterResultBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This class can go through Java serialization, but its outer RegisterResultBean cannot.
     */
    public static class DataBean implements Serializable {

        private String invite_code;
        private String invite_img;

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public String getInvite_img() {
            return invite_img;
        }

        public void setInvite_img(String invite_img) {
            this.invite_img = invite_img;
        }
    }
}
