/*
 * ActiveAndroid table of a user's friends. Each row links through its User column to the owning
 * UserEntry, and getFriend looks one up by username, app key and owner.
 */
package jalnolix.com.nahaor.im.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * 本地好友表，一行是某个登录用户（User 列）的一个好友。名字与头像由好友页和通讯录从聊天服务器同步过来。
 */
@Table(name = "FriendEntry")
public class FriendEntry extends Model {

    @Column(name = "Username")
    public String username;

    @Column(name = "AppKey")
    public String appKey;

    @Column(name = "Avatar")
    public String avatar;

    /**
     * 列表上显示的名字：备注名，没有则昵称，再没有则用户名
     */
    @Column(name = "DisplayName")
    public String displayName;

    @Column(name = "NickName")
    public String nickName;

    @Column(name = "NoteName")
    public String noteName;

    /**
     * Stored as the owning UserEntry's row id, which is what getFriend compares against.
     */
    @Column(name = "User")
    public UserEntry user;

    /**
     * The library builds rows read from the database through this no-argument constructor.
     */
    public FriendEntry() {
        super();
    }

    public FriendEntry(String username, String appKey, String avatar, String displayName,
                       String nickName, String noteName, UserEntry user) {
        super();
        this.username = username;
        this.appKey = appKey;
        this.avatar = avatar;
        this.displayName = displayName;
        this.nickName = nickName;
        this.noteName = noteName;
        this.user = user;
    }

    /**
     * 查 user 的好友 username，没有（或 user 为 null）则返回 null
     */
    public static FriendEntry getFriend(UserEntry user, String username, String appKey) {
        // Checked before querying because user.getId() would throw on a null user.
        if (user == null) {
            return null;
        }
        // The chained where clauses must all hold; executeSingle gives the first match or null.
        return new Select().from(FriendEntry.class).where("Username = ?", username)
                .where("AppKey = ?", appKey).where("User = ?", user.getId()).executeSingle();
    }
}
