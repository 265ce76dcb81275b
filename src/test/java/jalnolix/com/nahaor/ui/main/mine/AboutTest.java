/*
 * Opens About from the me tab with nobody logged in and builds AboutActivity from the intent the
 * tab started. It checks the title and the app name against the string resource, and expects the
 * back button to finish the screen.
 */
package jalnolix.com.nahaor.ui.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import jalnolix.com.nahaor.AppTest;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.mainfrags.BindAccountsTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AboutTest extends AppTest {

    @Test
    public void opensAboutFromTheMeTabWithoutLogin() {
        View me = BindAccountsTest.meTab();
        me.findViewById(R.id.layout_about).performClick();
        Intent intent = shadowOf((Activity) me.getContext()).getNextStartedActivity();
        // Building from the captured intent starts the screen exactly as the tab asked.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();

        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        about.findViewById(R.id.btn_back).performClick();
        assertEquals(true, about.isFinishing());
    }
}
