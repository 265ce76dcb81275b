/*
 * Checks the messages tab. Conversations seeded on the chat server before start() are listed
 * latest first, each with its last message and unread count. The bottom bar shows the total
 * unread. Tapping a row starts the chat with the target id and title.
 */
package jalnolix.com.nahaor.im.conversation_list;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import cn.jpush.im.android.api.ImServer;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.ImTest;
import jalnolix.com.nahaor.im.activitys.chat.ChatActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab (tab 3): the user's conversations with their last message and unread count; a row opens the chat. */
public class ConversationsTabTest extends ImTest {

    @Test
    public void messagesTabListsConversationsLatestFirstWithLastMessageAndUnreadCountAndOpensTheChat() {
        logInWithChat("小明", "13800000001");
        Map<String, Object> hong = user("小红", "13800000002", 2);
        Map<String, Object> gang = user("小刚", "13800000003", 1);
        ImServer.sendText(im(hong), im(me), "你好");
        ImServer.sendText(im(gang), im(me), "晚上吃饭吗");
        ImServer.sendText(im(gang), im(me), "七点");
        start();
        GridView bar = (GridView) activity.findViewById(R.id.home_bottom);
        // Position 2 is the messages tab; idling lets the fragment finish building before its list
        // is read.
        bar.performItemClick(bar.getChildAt(2), 2, 2);
        shadowOf(getMainLooper()).idle();
        ListView convs = (ListView) tab(R.id.fragment_msg).getView().findViewById(R.id.lv_conversation);
        // 小刚 messaged last, so his row comes first with 七点 and 2 unread, and 小红's row follows with
        // 1.
        assertEquals(Arrays.asList("小刚", "小红"), rows(convs, R.id.tv_name));
        assertEquals(Arrays.asList("七点", "你好"), rows(convs, R.id.tv_content));
        assertEquals(Arrays.asList("2", "1"), rows(convs, R.id.tv_unread));
        // The bottom-bar total of 3 is the sum of the two rows.
        assertEquals("3", text(activity.getWindow().getDecorView(), R.id.all_unread_number));

        // Row 1 is 小红's conversation.
        tapRow(convs, 1);
        Intent chat = next(activity, ChatActivity.class);
        assertEquals(im(hong), chat.getStringExtra("targetId"));
        assertEquals("小红", chat.getStringExtra("conv_title"));
    }
}
