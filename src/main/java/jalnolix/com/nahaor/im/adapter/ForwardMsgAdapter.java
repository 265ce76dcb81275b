/*
 * Lists conversations as rows of name and avatar, one per entry of the list passed in, for
 * choosing where to forward a message. Group conversations show their title and a fixed group
 * icon. Any other conversation has its target info read as a UserInfo, showing the display name
 * and an avatar decoded from the user's local avatar file, or a default icon when there is no
 * file.
 */
package jalnolix.com.nahaor.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.List;

import jalnolix.com.nahaor.R;

public class ForwardMsgAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference, so changes the caller makes to this list show up on the next redraw.
	 */
	private List<Conversation> mConvList;

	public ForwardMsgAdapter(Context context, List<Conversation> convList) {
		this.mContext = context;
	    this.mConvList = convList;
	}

	@Override
	public int getCount() {
		return mConvList.size();
	}

	@Override
	public Object getItem(int position) {
		return mConvList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.avatar = (ImageView) convertView.findViewById(R.id.head_icon_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Conversation conv = mConvList.get(position);
		// Only group conversations take this branch; every other type goes to the user branch.
		if ((conv.getType()) == ConversationType.group) {
			holder.name.setText(conv.getTitle());
			holder.avatar.setImageResource(R.drawable.group);
		} else {
			// Non-group conversations are expected to carry a UserInfo target; any other target
			// type fails this cast.
			UserInfo userInfo = (UserInfo) conv.getTargetInfo();
			holder.name.setText(userInfo.getDisplayName());
			if (userInfo.getAvatarFile() != null) {
				// The bitmap is decoded from the local file each time the row is bound, on the
				// thread that calls getView.
				Bitmap bitmap = BitmapFactory.decodeFile(userInfo.getAvatarFile().getAbsolutePath());
				holder.avatar.setImageBitmap(bitmap);
			} else {
				holder.avatar.setImageResource(R.drawable.jmui_head_icon);
			}
		}
		return convertView;
	}

	/**
	 * Caches the two row views so findViewById runs only when a row is first inflated.
	 */
	private static class ViewHolder {
		ImageView avatar;
		TextView name;
	}

}
