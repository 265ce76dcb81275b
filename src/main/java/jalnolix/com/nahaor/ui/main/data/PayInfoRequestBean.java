/*
 * Serializable bag of payment details with one getter and setter per field and no validation.
 * EnterPayTypeChooseActivity sets just totalFee and storeType and passes the bean to the success
 * screen as the order_info extra.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.io.Serializable;

public class PayInfoRequestBean implements Serializable {
    /**
     * toString prints the amount with Java's double formatting, so 12 appears as 12.0.
     */
    private double totalFee;
    private String order_no;
    private String subject;
    private String body;
    private String payType;
    private String houseName;
    private String housePhone;
    /**
     * When this is set, the referenced object must itself be Serializable, or serializing the
     * bean, for example as an Intent extra, fails at runtime.
     */
    private AddressListData.DataBean addressInfo;
    /**
     * An int with no range check; the shown caller stores 4.
     */
    private int storeType;

    public String getHouseName() {
        return houseName;
    }

    public String getHousePhone() {
        return housePhone;
    }

    public int getStoreType() {
        return storeType;
    }

    public String getPayType() {
        return payType;
    }

    public AddressListData.DataBean getAddressInfo() {
        return addressInfo;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setAddressInfo(AddressListData.DataBean addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    @Override
    public String toString() {
        // Leaves out houseName, housePhone and storeType, so log output does not show them.
        return "PayInfoRequestBean{" +
                "totalFee=" + totalFee +
                ", order_no='" + order_no + '\'' +
                ", subject='" + subject + '\'' +
                ", body='" + body + '\'' +
                ", payType='" + payType + '\'' +
                ", addressInfo=" + addressInfo +
                '}';
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setHousePhone(String housePhone) {
        this.housePhone = housePhone;
    }
}
