/*
 * Checks a user's profile screen: the names, the newest post, the store row, the buttons a friend
 * gets, and where each tap leads. hongsProfile builds the setup for the last two tests. It
 * befriends 小红, gives her a store of the given classify and two posts, and waits until the newer
 * post, the store row and the chat button are shown. It also keeps the store row in shop. The
 * first test builds its own setup so it can seed a stale local friend row and check that opening
 * the profile rewrites it.
 */
package jalnolix.com.nahaor.im.activitys.friendinfo;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import backend.Db;
import cn.jpush.im.android.api.JMessageClient;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.im.ProfileTest;
import jalnolix.com.nahaor.im.activitys.chat.ChatActivity;
import jalnolix.com.nahaor.im.database.FriendEntry;
import jalnolix.com.nahaor.ui.main.common.ViewPagerActivity;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.BusinessDetailActivity;
import jalnolix.com.nahaor.ui.main.details.Hotel.HotelDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A user's profile, their avatar or store logo full screen, their store. */
public class FriendProfileTest extends ProfileTest {
    /**
     * The store row inserted by hongsProfile; its id is what the store screens must receive.
     */
    private Map<String, Object> shop;

    /**
     * classify sets the store type, which the store test uses to pick which detail screen the row
     * opens.
     */
    private FriendInfoActivity hongsProfile(String classify) {
        meAndHong();
        befriend(me, hong);
        shop = db().insert("shops", Db.row("store_name", "红红小店", "classify", classify, "store_logo", "img/hong_logo.png",
                "user_id", hong.get("id"), "state", 1));
        post(hong, "旧的动态", "", "2024-05-01 10:00:00");
        post(hong, "新的动态", "uploads/7_img.png", "2024-05-02 10:00:00");
        FriendInfoActivity profile = profileFromNearby(hong);
        // All three are awaited so no tap in the tests runs before the screen has shown them.
        waitFor(() -> "新的动态".equals(text(profile.getWindow().getDecorView(), R.id.tv_dynamic_content))
                && shown(profile, R.id.llt_store_info) && shown(profile, R.id.btn_goToChat));
        return profile;
    }

    @Test
    public void profileShowsTheNamesTheLatestPostAndTheStoreAndUpdatesTheLocalFriendRow() {
        meAndHong();
        befriend(me, hong);
        String appKey = JMessageClient.getMyInfo().getAppKey();
        // A stale row with 旧名字 in both name fields, which opening the profile is expected to
        // overwrite.
        new FriendEntry(im(hong), appKey, null, "旧名字", "旧名字", "", JalnoLixApplication.getUserEntry()).save();
        db().insert("shops", Db.row("store_name", "红红小店", "classify", "美食", "user_id", hong.get("id"), "state", 1));
        post(hong, "旧的动态", "", "2024-05-01 10:00:00");
        post(hong, "新的动态", "", "2024-05-02 10:00:00");

        FriendInfoActivity profile = profileFromNearby(hong);
        View screen = profile.getWindow().getDecorView();
        // Of the two posts, the profile shows the later one.
        waitFor(() -> "新的动态".equals(text(screen, R.id.tv_dynamic_content)) && shown(profile, R.id.llt_store_info));
        assertEquals("小红", text(screen, R.id.tv_nickname));
        assertEquals("昵称：小红", text(screen, R.id.tv_username));
        for (int id : new int[]{R.id.btn_goToChat, R.id.llt_beizhu, R.id.jmui_commit_btn}) assertTrue(shown(profile, id));
        assertFalse(shown(profile, R.id.btn_addFriend));
        // The loading dialog is closed once the data is in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        FriendEntry row = FriendEntry.getFriend(JalnoLixApplication.getUserEntry(), im(hong), appKey);
        // Opening the profile replaced 旧名字 in both fields with the server's 小红.
        assertEquals(Arrays.asList("小红", "小红"), Arrays.asList(row.displayName, row.nickName));

        // 发消息: the chat opens and the conversation now exists
        profile.findViewById(R.id.btn_goToChat).performClick();
        Intent chat = next(profile, ChatActivity.class);
        assertEquals(Arrays.asList(im(hong), "小红"), Arrays.asList(chat.getStringExtra("targetId"), chat.getStringExtra("conv_title")));
        // Opening the chat also creates the conversation on the client, and the profile finishes
        // itself.
        assertNotNull(JMessageClient.getSingleConversation(im(hong), null));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void avatarAndStoreLogoOpenFullScreen() {
        FriendInfoActivity profile = hongsProfile("美食");
        profile.findViewById(R.id.iv_friendPhoto).performClick();
        Intent avatar = next(profile, ViewPagerActivity.class);
        // The avatar goes out as a one-item URL list built from 小红's phone number, with ugc set
        // and position 0.
        assertEquals(Arrays.asList("http://app.example/img/13800000002.png"), avatar.getSerializableExtra("list"));
        assertTrue(avatar.getBooleanExtra("ugc", false));
        assertEquals(0, avatar.getIntExtra("position", -1));

        profile.findViewById(R.id.iv_logo).performClick();
        Intent logo = next(profile, ViewPagerActivity.class);
        // The logo URL is built from the stored store_logo path.
        assertEquals(Arrays.asList("http://app.example/img/hong_logo.png"), logo.getSerializableExtra("list"));
    }

    @Test
    public void theStoreRowOpensTheUsersStore() {
        FriendInfoActivity profile = hongsProfile("酒店");
        profile.findViewById(R.id.llt_store_info).performClick();
        // A 酒店 store opens the hotel detail screen, with the shop's id in SID.
        assertEquals(Db.num(shop.get("id")), next(profile, HotelDetailActivity.class).getIntExtra("SID", 0));
        // The stored classify is changed to 美食 and the profile is reopened, so the choice of
        // screen is made from fresh store data.
        db().find("shops", "id", shop.get("id")).put("classify", "美食");
        FriendInfoActivity again = profileFromNearby(hong);
        waitFor(() -> shown(again, R.id.llt_store_info));
        again.findViewById(R.id.llt_store_info).performClick();
        assertEquals(Db.num(shop.get("id")), next(again, BusinessDetailActivity.class).getIntExtra("SID", 0));
    }
}
