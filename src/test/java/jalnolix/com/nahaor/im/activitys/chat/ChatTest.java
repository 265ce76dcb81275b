/*
 * Exercises the chat screen reached from the messages tab. Messages seeded on the chat server
 * before start() appear as received lines, and typed text appears as a sent line once sent.
 * Closing the chat updates the conversation row and the unread badges. showConversations must run
 * before openChat and unread, because it fills the conversations field that both of them read.
 * messages and unread lay out their screen first so the list children exist. They reduce each row
 * to one string so whole lists can be compared.
 */
package jalnolix.com.nahaor.im.activitys.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.ImServer;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.ImTest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The chat screen: the conversation's messages, sending text, and the conversation and unread badge updating. */
public class ChatTest extends ImTest {

    /**
     * Set by showConversations and null until then, so openChat and unread depend on it having
     * run.
     */
    private ListView conversations;

    /**
     * Tapping the third bottom-bar item switches to the messages tab. Idling the main looper lets
     * the fragment build its view before the list is looked up.
     */
    private void showConversations() {
        GridView bar = (GridView) activity.findViewById(R.id.home_bottom);
        bar.performItemClick(bar.getChildAt(2), 2, 2);
        shadowOf(getMainLooper()).idle();
        conversations = (ListView) tab(R.id.fragment_msg).getView().findViewById(R.id.lv_conversation);
    }

    /** The conversation's row on tab 3: the chat screen as the app opens it. */
    private ChatActivity openChat(int row) {
        tapRow(conversations, row);
        // The started intent is opened as a real ChatActivity, so the screen gets exactly the
        // extras the tab passed.
        return open(ChatActivity.class, next(activity, ChatActivity.class));
    }

    /** Each message shown, as "我：text" (sent) or "对方：text" (received). */
    private static List<String> messages(ChatActivity chat) {
        ListView list = (ListView) chat.findViewById(R.id.lv_msg);
        // Layout is forced so the list has created its row views; otherwise getChildCount could
        // return zero.
        layout(chat);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView sent = (TextView) list.getChildAt(i).findViewById(R.id.tv_send_content);
            TextView received = (TextView) list.getChildAt(i).findViewById(R.id.tv_receive);
            // A row counts as sent when its sent view is visible. Otherwise the received view is
            // read, so any row without a visible sent view yields a 对方 entry.
            out.add(sent.getVisibility() == View.VISIBLE ? "我：" + sent.getText() : "对方：" + received.getText());
        }
        return out;
    }

    private List<String> unread() {
        List<String> out = new ArrayList<>();
        layout(activity);
        for (int i = 0; i < conversations.getChildCount(); i++) {
            TextView badge = (TextView) conversations.getChildAt(i).findViewById(R.id.tv_unread);
            // A hidden badge yields an empty string, so a read conversation stays in the list as
            // "" and positions stay aligned with rows.
            out.add(badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "");
        }
        return out;
    }

    @Test
    public void chatShowsTheMessagesSendsTextAndTheConversationAndBadgeFollow() {
        logInWithChat("小明", "13800000001");
        Map<String, Object> hong = user("小红", "13800000002", 2);
        // Sent before start(), so the message is already waiting when the app loads its
        // conversations.
        ImServer.sendText(im(hong), im(me), "在吗");
        start();
        TextView badge = (TextView) activity.findViewById(R.id.all_unread_number);
        showConversations();
        ChatActivity chat = openChat(0);
        assertEquals("小红", text(chat.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(Arrays.asList("对方：在吗"), messages(chat));

        EditText input = (EditText) chat.findViewById(R.id.et_content);
        input.setText("在的");
        chat.findViewById(R.id.tv_send).performClick();
        // Waiting for the sent line to follow the received one also fixes the order as oldest
        // first.
        waitFor(() -> messages(chat).equals(Arrays.asList("对方：在吗", "我：在的")));
        assertEquals("", input.getText().toString());
        // A message that arrives while the chat is open must join the list without reopening the
        // screen.
        ImServer.sendText(im(hong), im(me), "晚上一起吃饭");
        waitFor(() -> messages(chat).size() == 3);

        // back on the tabs: the conversation shows the last message, nothing unread
        close(chat);
        waitFor(() -> rows(conversations, R.id.tv_content).equals(Arrays.asList("晚上一起吃饭")));
        // With the chat read, the single row shows no badge and the overall bottom-bar badge is
        // hidden as well.
        assertEquals(Arrays.asList(""), unread());
        assertEquals(View.GONE, badge.getVisibility());
        // and 小红 got the text on her phone
        JMessageClient.login(im(hong), "pw13800000002", null);
        Conversation hers = JMessageClient.getSingleConversation(im(me), null);
        assertEquals("在的", ((TextContent) hers.getAllMessage().get(1).getContent()).getText());
        assertEquals(1, hers.getUnReadMsgCnt());
    }

    @Test
    public void readingAConversationClearsItsUnreadCountOnlyAndAnEmptyTextIsNotSent() {
        logInWithChat("小明", "13800000001");
        Map<String, Object> hong = user("小红", "13800000002", 2);
        Map<String, Object> gang = user("小刚", "13800000003", 1);
        ImServer.sendText(im(hong), im(me), "你好");
        ImServer.sendText(im(hong), im(me), "在吗");
        ImServer.sendText(im(gang), im(me), "明天见");
        start();
        TextView badge = (TextView) activity.findViewById(R.id.all_unread_number);
        // Three messages from two senders add up to 3 on the bottom-bar badge.
        assertEquals("3", badge.getText().toString());
        showConversations();
        // Rows are latest conversation first: 小刚 messaged last, so row 0 shows his 1 and row 1
        // shows 小红's 2.
        assertEquals(Arrays.asList("1", "2"), unread());
        // Row 1 is 小红's conversation, with two unread messages.
        ChatActivity chat = openChat(1);

        // With the input empty, send shows a toast and adds no line, so her two messages remain.
        chat.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        assertEquals(2, messages(chat).size());
        close(chat);
        // Only the opened row clears; 小刚's 1 stays, so the overall badge drops from 3 to 1.
        waitFor(() -> unread().equals(Arrays.asList("1", "")));
        assertEquals("1", badge.getText().toString());
        // On the client the read conversation has 0 unread and still only two messages, so the
        // empty text never went out.
        assertEquals(0, JMessageClient.getSingleConversation(im(hong), null).getUnReadMsgCnt());
        assertEquals(2, JMessageClient.getSingleConversation(im(hong), null).getAllMessage().size());
        assertEquals(1, JMessageClient.getSingleConversation(im(gang), null).getUnReadMsgCnt());
    }
}
