package jalnolix.com.nahaor.im;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Db;
import cn.jpush.im.android.api.ImServer;
import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.ui.main.MainScreenTest;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the friends and chat tests: a fresh IM stand-in per test, the user logged in to the app and to chat (as
 * the login screen leaves them), other users with chat accounts, friendships (held by the chat server and mirrored
 * in the backend's friends table), and screens opened with the intent their caller sends (destroyed after the test,
 * so they leave the event buses).
 */
public abstract class ImTest extends MainScreenTest {
    protected Map<String, Object> me;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void resetIm() {
        ImServer.reset();
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> c = opened.get(i);
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    protected static String im(Map<String, Object> user) {
        return "nahaowang_" + Db.text(user.get("id"));
    }

    /** The user logs in: the app's login record, then the app logs them in to chat (registering them first). */
    protected Map<String, Object> logInWithChat(String name, String phone) {
        me = logIn(name, phone);
        JalnoLixApplication.getApp().registerIm();
        waitFor(() -> JalnoLixApplication.getUserEntry() != null);
        return me;
    }

    /** Another user of the app, who has a chat account (made from their own phone). */
    protected Map<String, Object> user(String name, String phone, int sex) {
        Map<String, Object> user = db().insert("users", Db.row("name", name, "phone", phone, "sex", sex,
                "image", "img/" + phone + ".png"));
        ImServer.addUser(im(user), "pw" + phone, name);
        return user;
    }

    protected void befriend(Map<String, Object> a, Map<String, Object> b) {
        ImServer.addFriends(im(a), im(b));
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        layout(c.get());
        return c.get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app(), type));
    }

    protected void close(Activity activity) {
        for (ActivityController<?> c : opened) {
            if (c.get() == activity) c.pause().stop().destroy();
        }
    }

    /** The next screen the activity started, checked to be of the given type. */
    protected static Intent next(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("nothing started", intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The list inside a pull-to-refresh list (its rows come after one empty header row). */
    protected static ListView inner(View pullToRefresh) {
        return (ListView) ((ViewGroup) pullToRefresh).getChildAt(1);
    }

    /** The text of view textId in each row of the list shown on the activity (header rows skipped). */
    protected static List<String> rows(Activity on, ListView list, int textId) {
        layout(on);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(textId);
            if (text != null) out.add(((TextView) text).getText().toString());
        }
        return out;
    }

    /** The row view showing the adapter's position (header rows counted), after laying the activity out. */
    protected static View row(Activity on, ListView list, int position) {
        layout(on);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
