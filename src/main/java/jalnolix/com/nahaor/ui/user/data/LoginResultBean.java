package jalnolix.com.nahaor.ui.user.data;

public class LoginResultBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The logged-in account: the fields of LoginInfoData.
     */
    public static class DataBean extends LoginInfoData {
    }
}
