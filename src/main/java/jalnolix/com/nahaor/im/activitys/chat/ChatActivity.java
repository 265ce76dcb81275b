/*
 * One-to-one chat screen backed by the chat SDK. onCreate resolves the target and app key, finds
 * or creates the conversation, and picks a title. It registers for SDK events and fills mMsgList,
 * which ChatMsgAdapter renders. Sending appends the new message locally before the send completes,
 * and onEventMainThread appends incoming messages from the same target. onActivityResult takes a
 * new title from the friend info screen, and onDestroy unregisters and posts ReflushEvent so the
 * conversation list reloads.
 */
package jalnolix.com.nahaor.im.activitys.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.activitys.BaseActivity;
import jalnolix.com.nahaor.im.activitys.friendinfo.FriendInfoActivity;
import jalnolix.com.nahaor.im.beans.Event;
import jalnolix.com.nahaor.im.beans.EventType;
import jalnolix.com.nahaor.im.beans.ReflushEvent;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.utils.BarUtils;

/**
 * 单聊页面。extras：targetId（对方聊天用户名），targetAppKey（可无，默认当前用户的 AppKey），
 * conv_title（可无，默认会话标题）。打开即把会话未读数清零；离开时通知首页刷新会话列表。
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 资料页返回 17 时带回新的标题 conv_title
     */
    private static final int REQUEST_FRIEND_INFO = 16;
    /**
     * Only this result code is checked on return, without looking at the request code.
     */
    private static final int RESULT_FRIEND_INFO = 17;

    private String mTargetId;
    private String mTargetAppKey;
    private Conversation mConv;
    /**
     * The single list behind the adapter; loadMessages, sendText and onEventMainThread all change
     * it on the main thread.
     */
    private final List<Message> mMsgList = new ArrayList<>();
    private ChatMsgAdapter mAdapter;

    private TextView tvTitle;
    private ListView lvMsg;
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        mTargetId = getIntent().getStringExtra("targetId");
        mTargetAppKey = getIntent().getStringExtra("targetAppKey");
        String title = getIntent().getStringExtra("conv_title");
        // Without targetAppKey the target is assumed to be in the same app as the logged-in user;
        // if no one is logged in it stays null.
        if (mTargetAppKey == null) {
            UserInfo myInfo = JMessageClient.getMyInfo();
            if (myInfo != null) {
                mTargetAppKey = myInfo.getAppKey();
            }
        }

        tvTitle = (TextView) findViewById(R.id.tv_title);
        lvMsg = (ListView) findViewById(R.id.lv_msg);
        etContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_info).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        mAdapter = new ChatMsgAdapter();
        lvMsg.setAdapter(mAdapter);

        // 没有会话就建一个，并像资料页一样通知会话列表
        mConv = JMessageClient.getSingleConversation(mTargetId, mTargetAppKey);
        if (mConv == null && !TextUtils.isEmpty(mTargetId)) {
            mConv = Conversation.createSingleConversation(mTargetId, mTargetAppKey);
            if (mConv != null) {
                cn.jpush.im.android.eventbus.EventBus.getDefault().post(new Event.Builder()
                        .setType(EventType.createConversation)
                        .setConversation(mConv)
                        .build());
            }
        }
        // Title precedence: the conv_title extra, then the conversation title, then the raw target
        // id such as "nahaowang_7".
        if (TextUtils.isEmpty(title) && mConv != null) {
            title = mConv.getTitle();
        }
        if (TextUtils.isEmpty(title)) {
            title = mTargetId;
        }
        tvTitle.setText(title);

        // Must be paired with unRegisterEventReceiver in onDestroy, or events keep arriving at a
        // finished screen.
        JMessageClient.registerEventReceiver(this);
        loadMessages();
    }

    /**
     * 读出会话的全部消息并清零未读数
     */
    private void loadMessages() {
        // Clears first so a reload replaces the list instead of appending to it.
        mMsgList.clear();
        if (mConv != null) {
            List<Message> all = mConv.getAllMessage();
            if (all != null) {
                mMsgList.addAll(all);
            }
            mConv.resetUnreadCount();
        }
        mAdapter.notifyDataSetChanged();
        // With an empty list this selects position -1.
        lvMsg.setSelection(mMsgList.size() - 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_info:
                Intent intent = new Intent(this, FriendInfoActivity.class);
                intent.putExtra("targetId", mTargetId);
                intent.putExtra("targetAppKey", mTargetAppKey);
                startActivityForResult(intent, REQUEST_FRIEND_INFO);
                break;
            case R.id.tv_send:
                sendText();
                break;
        }
    }

    private void sendText() {
        String text = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.shortToast(this, "请输入消息内容");
            return;
        }
        if (mConv == null) {
            ToastUtil.shortToast(this, "发送失败");
            return;
        }
        // The message is created inside the conversation, so it also appears in getAllMessage on a
        // later reload.
        final Message msg = mConv.createSendTextMessage(text);
        if (msg == null) {
            ToastUtil.shortToast(this, "发送失败");
            return;
        }
        msg.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if (status != 0) {
                    ToastUtil.shortToast(ChatActivity.this, "发送失败");
                }
                // Redraws in both cases so the row reflects the final send state.
                mAdapter.notifyDataSetChanged();
            }
        });
        JMessageClient.sendMessage(msg);
        etContent.setText("");
        // Added before the send completes, so the text shows at once; a failed send stays in the
        // list and only a toast reports it.
        mMsgList.add(msg);
        mAdapter.notifyDataSetChanged();
        lvMsg.setSelection(mMsgList.size() - 1);
    }

    /**
     * 收到对方发来的消息：显示在末尾，并保持未读数为 0
     */
    public void onEventMainThread(MessageEvent event) {
        Message msg = event.getMessage();
        if (msg == null || mConv == null) {
            return;
        }
        UserInfo from = msg.getFromUser();
        // Only single-chat messages whose sender is the current target are shown; other chats'
        // messages are ignored here.
        if (from != null && msg.getTargetType() == ConversationType.single
                && TextUtils.equals(from.getUserName(), mTargetId)) {
            // Guards against showing the same message twice.
            if (!mMsgList.contains(msg)) {
                mMsgList.add(msg);
            }
            // Keeps the unread count at zero because the user is viewing this conversation.
            mConv.resetUnreadCount();
            mAdapter.notifyDataSetChanged();
            lvMsg.setSelection(mMsgList.size() - 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_FRIEND_INFO && data != null) {
            String title = data.getStringExtra("conv_title");
            if (!TextUtils.isEmpty(title)) {
                // An empty returned title leaves the current one in place.
                tvTitle.setText(title);
            }
        }
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        // 会话的最新消息和未读数变了，让首页会话列表重新读取
        EventBus.getDefault().post(new ReflushEvent());
        super.onDestroy();
    }

    /**
     * Renders mMsgList by position, using one layout that holds both a sent and a received text
     * view.
     */
    private class ChatMsgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMsgList.size();
        }

        @Override
        public Object getItem(int position) {
            return mMsgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so ids shift when messages are inserted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_chat_msg, parent, false);
                holder = new ViewHolder();
                holder.tvReceive = (TextView) convertView.findViewById(R.id.tv_receive);
                holder.tvSend = (TextView) convertView.findViewById(R.id.tv_send_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Message msg = mMsgList.get(position);
            String text;
            // Only text messages show their content; every other content type shows a placeholder.
            if (msg.getContentType() == ContentType.text) {
                text = ((TextContent) msg.getContent()).getText();
            } else {
                text = "[暂不支持显示的消息]";
            }
            // 自己发的靠右，对方发的靠左
            if (msg.getDirect() == MessageDirect.send) {
                holder.tvSend.setVisibility(View.VISIBLE);
                holder.tvSend.setText(text);
                holder.tvReceive.setVisibility(View.GONE);
            } else {
                holder.tvReceive.setVisibility(View.VISIBLE);
                holder.tvReceive.setText(text);
                holder.tvSend.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    private static class ViewHolder {
        TextView tvReceive;
        TextView tvSend;
    }
}
