/*
 * Shows the chat SDK's conversations as a list and keeps it current. onCreate joins the SDK event
 * bus. onViewCreated and each incoming MessageEvent or Event call initData, which refills mDatas
 * from JMessageClient. sortConvList then orders it, totals the unread counts, redraws through
 * ConversationAdapter and posts the total on the EventBus. mDatas is the one list read by both the
 * adapter and the click handler. Receiver registration in onCreate is undone in onDestroy.
 */
package jalnolix.com.nahaor.im.conversation_list;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.activitys.chat.ChatActivity;
import jalnolix.com.nahaor.im.beans.Event;
import jalnolix.com.nahaor.im.beans.UnReadEvent;

/**
 * 首页第 3 个标签「消息」：聊天会话列表，每行显示对方、最后一条消息、时间和未读数，点一行进入聊天。
 * 每次整理列表后把未读总数以 UnReadEvent 发给首页底栏。
 */
public class ConversationListFragment extends Fragment {

    /**
     * Final and refilled in place, so the adapter and the click listener read the same list
     * object.
     */
    private final List<Conversation> mDatas = new ArrayList<>();
    /**
     * Set in onCreateView together with mEmptyView; null before then, which sortConvList checks.
     */
    private ConversationAdapter mAdapter;
    private View mEmptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 新消息（MessageEvent）和新建会话（Event）都在聊天事件总线上
        JMessageClient.registerEventReceiver(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_conversation_list, container, false);
        ListView lvConv = (ListView) root.findViewById(R.id.lv_conversation);
        mEmptyView = root.findViewById(R.id.llt_empty);
        mAdapter = new ConversationAdapter();
        lvConv.setAdapter(mAdapter);
        lvConv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes mDatas directly, the same list the adapter binds
                // rows from.
                Conversation conv = mDatas.get(position);
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // Title, target id and target app key travel as extras under these exact key
                // strings, which the receiving screen must use too.
                intent.putExtra("conv_title", conv.getTitle());
                intent.putExtra("targetId", conv.getTargetId());
                intent.putExtra("targetAppKey", conv.getTargetAppKey());
                startActivity(intent);
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so mAdapter and mEmptyView exist and the first load redraws the
        // list.
        initData();
    }

    /**
     * 从聊天 SDK 重新读取会话列表
     */
    public void initData() {
        // Cleared first so a reload replaces rather than appends; a null list from the SDK leaves
        // mDatas empty and shows the empty view.
        mDatas.clear();
        List<Conversation> list = JMessageClient.getConversationList();
        if (list != null) {
            mDatas.addAll(list);
        }
        // Sorting also posts the unread total, so every reload refreshes the bottom-bar count.
        sortConvList();
    }

    /**
     * 按最后一条消息的时间倒序排列，刷新列表，并发出未读总数
     */
    public void sortConvList() {
        Collections.sort(mDatas, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation o1, Conversation o2) {
                long t1 = o1.getLastMsgDate();
                long t2 = o2.getLastMsgDate();
                // Compares instead of subtracting, so the long times need no cast to int. For
                // example, t1 = 200 and t2 = 100 gives -1, so o1 goes first. Equal times give 0
                // and keep their order, because Collections.sort is stable.
                return t1 == t2 ? 0 : (t1 > t2 ? -1 : 1);
            }
        });
        // Sum of getUnReadMsgCnt over every conversation, e.g. 3 + 0 + 12 = 15.
        int unread = 0;
        for (Conversation conv : mDatas) {
            unread += conv.getUnReadMsgCnt();
        }
        // An event can arrive after onCreate but before onCreateView; then only the sort and the
        // unread post happen, and the reload in onViewCreated draws the rows later.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            // The empty view shows only when no conversations remain.
            mEmptyView.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // Posted even when the view is not built yet.
        EventBus.getDefault().post(new UnReadEvent(unread));
    }

    /**
     * 收到新消息
     */
    public void onEventMainThread(MessageEvent event) {
        // Any new message reloads the whole list, since order, preview text and unread counts may
        // all change.
        initData();
    }

    /**
     * 资料页或聊天页新建了会话
     */
    public void onEventMainThread(Event event) {
        // A newly created conversation is not in mDatas yet, so the list is read again from the
        // SDK.
        initData();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the destroyed fragment stops receiving chat
        // events.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    /**
     * Preview text: empty when there is no message, the text itself for a text message, and a
     * fixed placeholder for any other content type.
     */
    private static String getLatestText(Conversation conv) {
        Message msg = conv.getLatestMessage();
        if (msg == null) {
            return "";
        }
        if (msg.getContentType() == ContentType.text) {
            // The cast holds only because the content type was checked as text just above.
            return ((TextContent) msg.getContent()).getText();
        }
        return "[暂不支持显示的消息]";
    }

    private static String formatTime(long time) {
        // Zero or negative times show no time at all.
        if (time <= 0) {
            return "";
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date(time);
        // Compares the yyyy-MM-dd strings of the message time and now. A message sent today at
        // 09:05 shows "09:05"; one from an earlier day gets month and day in front.
        if (day.format(date).equals(day.format(new Date()))) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * Rows come straight from mDatas, and each item id is just its position.
     */
    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are found once per inflated row and kept in its tag, so recycled rows skip
            // findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false);
                holder = new ViewHolder();
                holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tvUnread = (TextView) convertView.findViewById(R.id.tv_unread);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Conversation conv = mDatas.get(position);
            String title = conv.getTitle();
            // Falls back to the target id when the title is empty or null.
            holder.tvName.setText(TextUtils.isEmpty(title) ? conv.getTargetId() : title);
            holder.tvContent.setText(getLatestText(conv));
            holder.tvTime.setText(formatTime(conv.getLastMsgDate()));
            int unread = conv.getUnReadMsgCnt();
            if (unread > 0) {
                holder.tvUnread.setVisibility(View.VISIBLE);
                // Counts under 100 show as the number, e.g. 7 gives "7"; 100 or more give "99+".
                // Both branches set visibility because rows are reused.
                holder.tvUnread.setText(unread < 100 ? "" + unread : "99+");
            } else {
                holder.tvUnread.setVisibility(View.GONE);
            }
            File avatar = conv.getAvatarFile();
            if (avatar != null && avatar.exists()) {
                // The avatar file is decoded at full size on every bind.
                holder.ivAvatar.setImageBitmap(BitmapFactory.decodeFile(avatar.getAbsolutePath()));
            } else {
                // Clears the image so a reused row doesn't keep another conversation's avatar.
                holder.ivAvatar.setImageDrawable(null);
            }
            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        TextView tvUnread;
    }
}
