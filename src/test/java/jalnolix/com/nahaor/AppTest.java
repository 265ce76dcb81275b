package jalnolix.com.nahaor;

import android.support.v4.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendRule;
import backend.Backend;
import backend.Db;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: runs the backend stand-in around each test, lets background requests land on the main
 * looper, and idles the looper after each test (ButterKnife's click debounce is re-enabled through it).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public BackendRule server = new BackendRule();

    protected Db db() {
        return server.db();
    }

    protected Backend backend() {
        return server.backend();
    }

    /** FileProvider keeps each authority's roots in a static cache, but Robolectric gives every test a new data dir. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void idleMainLooper() {
        shadowOf(getMainLooper()).idle();
    }

    /** The running stand-in's tables: the server changes them under this lock, one request at a time. */
    private static Object serverLock = new Object();

    @Before
    public void lockWithTheServer() {
        serverLock = server.db();
    }

    /**
     * Idles the main looper until the condition holds (work on Rx's io threads lands through it); fails after 20 s.
     * The condition is read under the server's lock, so it never sees a request's changes half made.
     */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(getMainLooper()).idle();
            boolean reached;
            synchronized (serverLock) {
                reached = condition.getAsBoolean();
            }
            if (reached) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached in 20 s");
    }

    /** Lets pending background requests finish and land (for checking that something did not happen). */
    protected static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Adds a user to the stand-in and stores the app's login record for it, as LoginActivity does. */
    protected Map<String, Object> logIn(String name, String phone) {
        Map<String, Object> user = db().insert("users", Db.row("name", name, "phone", phone, "password", "123456",
                "remember_token", "token-" + phone, "sex", 1, "image", "img/user.png", "invite_code", "INV" + phone));
        UserInfoUtils.saveLoginUserInfo(Backend.GSON.toJson(user));
        return user;
    }
}
