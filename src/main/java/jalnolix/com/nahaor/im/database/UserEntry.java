/*
 * ActiveAndroid table of signed-in chat accounts, looked up by username and app key. getFriends
 * reads the FriendEntry rows whose User column holds this row's id.
 */
package jalnolix.com.nahaor.im.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * 本地保存的已登录聊天用户，一个聊天账号一行。好友表 FriendEntry 的行通过 User 列挂在这里。
 */
@Table(name = "Users")
public class UserEntry extends Model {

    @Column(name = "Username")
    public String username;

    @Column(name = "AppKey")
    public String appKey;

    public UserEntry() {
        super();
    }

    public UserEntry(String username, String appKey) {
        super();
        this.username = username;
        this.appKey = appKey;
    }

    /**
     * 按用户名和 AppKey 查本地用户，没有则返回 null
     */
    public static UserEntry getUser(String username, String appKey) {
        // Both columns must match; null when no row does.
        return new Select().from(UserEntry.class).where("Username = ?", username)
                .where("AppKey = ?", appKey).executeSingle();
    }

    /**
     * 该用户的全部本地好友
     */
    public List<FriendEntry> getFriends() {
        // Compares FriendEntry.User with this entry's own row id.
        return new Select().from(FriendEntry.class).where("User = ?", getId()).execute();
    }
}
