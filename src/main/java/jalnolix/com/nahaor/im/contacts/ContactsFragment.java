/*
 * Contacts tab: three entry rows that open other screens, above the friend list. reflushFriends
 * shows the locally stored FriendEntry rows at once, then asks the chat server for the friend
 * list. It updates or creates a local entry for each server friend, deletes local entries the
 * server no longer lists, and shows the merged list. mFriends is the one list shared by
 * FriendAdapter, the empty view and the row click, and it changes only through showFriends.
 * onResume runs the refresh whenever the tab is visible.
 */
package jalnolix.com.nahaor.im.contacts;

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

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.bases.JalnoLixApplication;
import jalnolix.com.nahaor.im.activitys.friendinfo.FriendInfoActivity;
import jalnolix.com.nahaor.im.database.FriendEntry;
import jalnolix.com.nahaor.im.database.UserEntry;
import jalnolix.com.nahaor.im.dynamic.FriendsDynamicListActivity;
import jalnolix.com.nahaor.im.nearby.NearbyFriendsListActivity;

/**
 * 首页第 2 个标签「好友」：朋友圈、附近的人、手机通讯录三个入口，下面是好友列表。
 * 好友列表先显示本地 FriendEntry 表，再从聊天服务器取好友并同步到本地表；点一行打开好友资料页。
 */
public class ContactsFragment extends Fragment implements View.OnClickListener {

    /**
     * The only backing list for the adapter and the click handler; positions in the ListView index
     * into it directly.
     */
    private final List<FriendEntry> mFriends = new ArrayList<>();
    private FriendAdapter mAdapter;
    private View mEmptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_contacts, container, false);
        root.findViewById(R.id.llt_friends_dynamic).setOnClickListener(this);
        root.findViewById(R.id.llt_nearby_friends).setOnClickListener(this);
        root.findViewById(R.id.llt_mail_friends).setOnClickListener(this);
        mEmptyView = root.findViewById(R.id.llt_empty);
        ListView lvFriends = (ListView) root.findViewById(R.id.lv_friends);
        mAdapter = new FriendAdapter();
        lvFriends.setAdapter(mAdapter);
        lvFriends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FriendEntry friend = mFriends.get(position);
                Intent intent = new Intent(getActivity(), FriendInfoActivity.class);
                // The profile screen receives the account name and app key, which together
                // identify the chat user, plus the flag saying it was opened from contacts.
                intent.putExtra("fromContact", true);
                intent.putExtra("targetId", friend.username);
                intent.putExtra("targetAppKey", friend.appKey);
                startActivity(intent);
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从资料页、设置页回来时（改了备注或删了好友）重新读取
        if (!isHidden()) {
            reflushFriends();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llt_friends_dynamic:
                startActivity(new Intent(getActivity(), FriendsDynamicListActivity.class));
                break;
            case R.id.llt_nearby_friends:
                startActivity(new Intent(getActivity(), NearbyFriendsListActivity.class));
                break;
            case R.id.llt_mail_friends:
                startActivity(new Intent(getActivity(), MailFriendsActivity.class));
                break;
        }
    }

    /**
     * 刷新好友列表：先显示本地表，再取服务器好友列表，同步后再显示
     */
    public void reflushFriends() {
        // user may be null. In that case nothing local is shown first, and server results are
        // displayed but not saved or pruned.
        final UserEntry user = JalnoLixApplication.getUserEntry();
        if (user != null) {
            showFriends(user.getFriends());
        }
        ContactManager.getFriendList(new GetUserInfoListCallback() {
            @Override
            public void gotResult(int status, String desc, List<UserInfo> list) {
                // On a failed or empty result, the local list shown above stays on screen
                // unchanged.
                if (status != 0 || list == null) {
                    return;
                }
                List<FriendEntry> friends = new ArrayList<>();
                for (UserInfo info : list) {
                    // An existing row is reused and its fields are overwritten, so saving updates
                    // it instead of adding a duplicate.
                    FriendEntry entry = FriendEntry.getFriend(user, info.getUserName(), info.getAppKey());
                    if (entry == null) {
                        entry = new FriendEntry(info.getUserName(), info.getAppKey(), null, null, null, null, user);
                    }
                    entry.nickName = info.getNickname();
                    entry.noteName = info.getNotename();
                    entry.displayName = getDisplayName(info);
                    // The avatar path is only replaced when the server reports a file, so a known
                    // path survives a result without one.
                    if (info.getAvatarFile() != null) {
                        entry.avatar = info.getAvatarFile().getAbsolutePath();
                    }
                    if (user != null) {
                        entry.save();
                    }
                    friends.add(entry);
                }
                // 服务器上已不是好友的，从本地表删掉
                if (user != null) {
                    // Entries saved above are in friends and are kept. Only rows whose username
                    // and app key pair is absent from the server list are deleted.
                    for (FriendEntry old : user.getFriends()) {
                        if (!containsFriend(friends, old)) {
                            old.delete();
                        }
                    }
                }
                showFriends(friends);
            }
        });
    }

    /**
     * The first non-empty of note name, nickname and account name. For example, note "", nickname
     * "Bo" and account "u7" give "Bo".
     */
    private static String getDisplayName(UserInfo info) {
        if (!TextUtils.isEmpty(info.getNotename())) {
            return info.getNotename();
        }
        if (!TextUtils.isEmpty(info.getNickname())) {
            return info.getNickname();
        }
        return info.getUserName();
    }

    /**
     * Two entries match only when both username and app key are equal; TextUtils.equals also
     * treats two nulls as equal.
     */
    private static boolean containsFriend(List<FriendEntry> friends, FriendEntry friend) {
        for (FriendEntry f : friends) {
            if (TextUtils.equals(f.username, friend.username) && TextUtils.equals(f.appKey, friend.appKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears and refills the shared list, so a null argument shows an empty list. The adapter
     * guard covers calls made before onCreateView has built the views.
     */
    private void showFriends(List<FriendEntry> friends) {
        mFriends.clear();
        if (friends != null) {
            mFriends.addAll(friends);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mEmptyView.setVisibility(mFriends.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private class FriendAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mFriends.size();
        }

        @Override
        public Object getItem(int position) {
            return mFriends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false);
                holder = new ViewHolder();
                holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FriendEntry friend = mFriends.get(position);
            holder.tvName.setText(TextUtils.isEmpty(friend.displayName) ? friend.username : friend.displayName);
            // The avatar is decoded only from an existing file. Otherwise the image is cleared, so
            // a recycled row does not keep the previous friend's picture.
            if (!TextUtils.isEmpty(friend.avatar) && new File(friend.avatar).exists()) {
                holder.ivAvatar.setImageBitmap(BitmapFactory.decodeFile(friend.avatar));
            } else {
                holder.ivAvatar.setImageDrawable(null);
            }
            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
    }
}
