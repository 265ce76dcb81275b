/*
 * A Serializable bundle of third-party profile fields plus phone and invite code, with plain
 * getters and setters.
 */
package jalnolix.com.nahaor.ui.user.data;

import java.io.Serializable;

public class ThirdRequestBean implements Serializable {

    private String openid;
    private String image;
    private String name;
    /**
     * sex, type and code are ints, so each reads as 0 when never set.
     */
    private int sex;
    private int type;
    private int code;
    private String phone;
    /**
     * This field is camelCase, unlike the snake_case fields of the other beans here.
     */
    private String inviteCode;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
