package jalnolix.com.nahaor.ui.user.data;

/**
 * The answer to a third-party login: a LoginResultBean that also carries msg.
 */
public class ThirdResultBean extends LoginResultBean {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
