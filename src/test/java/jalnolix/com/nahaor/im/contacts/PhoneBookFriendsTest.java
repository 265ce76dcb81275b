/*
 * Checks the phone-book screen. With a contacts provider in place and READ_CONTACTS granted, it
 * lists only the numbers that belong to registered users, written as plain digits. 添加 on a row
 * opens the friend-request screen for that user. PhoneBook answers every query with the same three
 * numbers, whatever the URI or selection, and its write calls change nothing.
 */
package jalnolix.com.nahaor.im.contacts;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Map;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.ImTest;
import jalnolix.com.nahaor.im.activitys.chat.VerificationActivity;
import jalnolix.com.nahaor.im.beans.InfoModel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Adding friends from the phone book (from the friends tab): the numbers that are users, 添加 opens the request. */
public class PhoneBookFriendsTest extends ImTest {

    /** The phone's contacts: three numbers as people type them. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has only the phone number column; any other column the screen asked for
            // would be missing.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            // The first number has spaces, the second dashes and is not a user. The list shows
            // 13800000002 and 13800000003, so spacing is stripped and non-users are dropped.
            for (String number : new String[]{"138 0000 0002", "139-0000-0009", "13800000003"}) {
                cursor.addRow(new Object[]{number});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneBookListsTheNumbersOfUsersAndAddOpensTheFriendRequest() {
        logInWithChat("小明", "13800000001");
        user("小红", "13800000002", 2);
        Map<String, Object> gang = user("小刚", "13800000003", 1);
        // Registering under the contacts authority sends the app's contacts queries to PhoneBook.
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        // Without this grant the screen could not read the contacts.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);

        MailFriendsActivity screen = open(MailFriendsActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv);
        waitFor(() -> rows(screen, list, R.id.tv_name).equals(Arrays.asList("13800000002", "13800000003")));

        // On this screen the 添加 action is the tv_distance view of row 1, 小刚's number.
        row(screen, list, 1).findViewById(R.id.tv_distance).performClick();
        // The start does not happen at once, so the test waits for a started intent before
        // checking it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        next(screen, VerificationActivity.class);
        // The chosen user is checked through the InfoModel singleton's friendInfo, not through the
        // intent.
        assertEquals(im(gang), InfoModel.getInstance().friendInfo.getUserName());
    }
}
