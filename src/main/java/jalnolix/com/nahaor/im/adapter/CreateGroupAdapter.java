/*
 * Shows the contacts picked for a new group as a row of avatar images. The list starts with one
 * null entry, which draws as an empty image. For each username, getView asks JMessageClient for
 * the user's info and then for its avatar bitmap, both through callbacks. The username is stored
 * as the image view's tag so that a late bitmap is dropped when the recycled view has moved on to
 * another username. setContact swaps in the caller's list and does not trigger a redraw itself.
 */
package jalnolix.com.nahaor.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;

public class CreateGroupAdapter extends BaseAdapter {

	private List<String> selectItem;
	private Context context;

	public CreateGroupAdapter(Context context) {
		this.context = context;
		// Seeded with a single null, so getCount is 1 before any contact is set and that row shows
		// a blank image.
		this.selectItem = new ArrayList<String>();
		selectItem.add(null);		
	}

	@Override
	public int getCount() {
		return this.selectItem.size();
	}

	@Override
	public Object getItem(int position) {
		return this.selectItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryItemViewHolder holder = null;
		ImageView imageView;
		// Inflates the row and caches its ImageView in a holder only when no recycled view is
		// offered.
		if (convertView == null) {
			holder = new GalleryItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.create_group_select, null);
			imageView = (ImageView) convertView
					.findViewById(R.id.contact_select_area_image);
			holder.imageView = imageView;
			convertView.setTag(holder);	
		} else {
			holder = (GalleryItemViewHolder) convertView.getTag();
			imageView = holder.imageView;
		}
		
		String username = selectItem.get(position);
		if (username == null) {
			// A null tag makes any avatar callback still pending for this recycled view fail the
			// check in the bitmap callback, so the old picture cannot be drawn here.
			imageView.setTag(null);
			imageView.setImageDrawable(null);
		} else {
			// The tag records which username this view is waiting for, so the bitmap callback can
			// tell whether the view still belongs to that user.
			imageView.setTag(username);
			JMessageClient.getUserInfo(username, new GetUserInfoCallback() {
				
				@Override
				public void gotResult(final int status, String desc,
						UserInfo userInfo) {
					// Status 0 means the lookup succeeded; on any other status nothing is drawn
					// and the view keeps its previous image.
					if (status == 0) {
						userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
							
							@Override
							public void gotResult(int status, String descriptionResult,
									Bitmap bitmap) {
								// For example, a view bound to "alice" is reused for "bob" before
								// alice's bitmap arrives; the tag is now "bob", so alice's
								// callback returns here.
								if (!username.equals(imageView.getTag())) {
									return;
								}
								if(status==0){
									imageView.setImageBitmap(bitmap);						
								}else {
									// A failed avatar fetch falls back to the default head icon.
									imageView
									.setImageResource(R.drawable.jmui_head_icon);
						}
							}
						});
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Stores the caller's list object itself, replacing the initial null-seeded list.
	 */
	public void setContact(ArrayList<String> datas) {
		this.selectItem = datas;
	}
	
	private class GalleryItemViewHolder {
		ImageView imageView;
	}
}
