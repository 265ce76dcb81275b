/*
 * Lists system messages with a type tag, title, time and content, plus a selection box shown only
 * in edit state. toggleEditState switches that mode and redraws; setData replaces the list. Each
 * message's selected flag lives on its bean, and tapping the box flips it, redraws, and asks the
 * hosting SystemMsgListActivity to update its select-all state.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.SystemMsgData;
import jalnolix.com.nahaor.ui.main.mine.systemMsg.SystemMsgListActivity;

/**
 * 系统消息 adapter
 */

public class SystemMsgAdapter extends BaseAdapter {

	private List<SystemMsgData.DataBean.ListBean> mDataBeans;
	/**
	 * False at start, so selection boxes stay hidden until toggleEditState(true).
	 */
	private boolean mIsEditState = false;
	private Context context;

	public SystemMsgAdapter(Context context){
		this.context = context;
	}

	public void toggleEditState(boolean isEditState){
		this.mIsEditState = isEditState;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mDataBeans != null) {
			return mDataBeans.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View item = null;
		HolderView hv = null;
		if(convertView == null){
			hv = new HolderView();
			item = LayoutInflater.from(context).inflate(R.layout.item_system_msg, null);
			hv.tvName = item.findViewById(R.id.tv_title);
			hv.tv_tag = item.findViewById(R.id.tv_tag);
			hv.tv_time = item.findViewById(R.id.tv_time);
			hv.tv_content = item.findViewById(R.id.tv_content);
			hv.cb = item.findViewById(R.id.cb);
			item.setTag(hv);
		} else {
			item = convertView;
			hv = (HolderView)item.getTag();
		}

		final SystemMsgData.DataBean.ListBean listBean = mDataBeans.get(position);

		// Types 1 to 4 each set both label text and background; any other value sets neither, so a
		// recycled row keeps the tag it last showed.
		switch (listBean.getInformation_type()){
			case 1:
				hv.tv_tag.setText("系统消息");
				hv.tv_tag.setBackgroundResource(R.drawable.msg_tag_2);
				break;
			case 2:
				hv.tv_tag.setText("平台消息");
				hv.tv_tag.setBackgroundResource(R.drawable.msg_tag_3);
				break;
			case 3:
				hv.tv_tag.setText("盈利消息");
				hv.tv_tag.setBackgroundResource(R.drawable.msg_tag_4);
				break;
			case 4:
				hv.tv_tag.setText("店铺消息");
				hv.tv_tag.setBackgroundResource(R.drawable.msg_tag_1);
				break;


		}

		// Edit state controls only visibility; the selected look still comes from the bean below.
		hv.cb.setVisibility(mIsEditState?View.VISIBLE:View.GONE);

		// Concatenating with "" turns each value into text whatever its type.
		hv.tvName.setText("" + listBean.getTitle());
		hv.tv_time.setText("" + listBean.getCreation_time());
		hv.tv_content.setText("" + listBean.getContent());

		// Read from the bean rather than the view, so a recycled row shows its current message's
		// selection.
		hv.cb.setSelected(listBean.isSelect());
		hv.cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bean is flipped before the redraw so the box shows the new state; the cast
				// below needs the adapter to have been built with a SystemMsgListActivity context,
				// or it throws ClassCastException.
				listBean.setSelect(!listBean.isSelect());
				notifyDataSetChanged();

				((SystemMsgListActivity)context).notifyIsSelectAll();
			}
		});
		return item;
	}

	class HolderView{
		TextView tvName;/**标题*/
		TextView tv_tag;/**标签*/
		TextView tv_time;/**时间*/
		TextView tv_content;/**内容*/
		ImageView cb;
	}
	public void setData(List<SystemMsgData.DataBean.ListBean> mDataBeans){
		this.mDataBeans = mDataBeans;
		notifyDataSetChanged();
	}
}
