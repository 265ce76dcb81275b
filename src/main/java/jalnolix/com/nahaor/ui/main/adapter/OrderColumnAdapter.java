/*
 * Draws a horizontal strip of column tabs from ShopColumnBean items, each one sixth of the screen
 * width, with one tab marked as current. setCurPos moves the highlight and redraws only when the
 * index changes. getView shows the underline and the selected text state for that index, plus a
 * count badge when the item's number is above zero. The caller's list is held by reference and
 * read by position on every bind.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.ShopColumnBean;
import jalnolix.com.nahaor.views.filter.util.UIUtil;

public class OrderColumnAdapter extends BaseAdapter {

    private ArrayList<ShopColumnBean> list = new ArrayList<ShopColumnBean>();
    /**
     * Index of the highlighted tab, starting at the first one.
     */
    private int curPos = 0;
    private Context context;
    /**
     * Measured once in the constructor, so tab widths stay based on that value for the adapter's
     * life.
     */
    private final int screenWidth;

    public OrderColumnAdapter(Context context, ArrayList<ShopColumnBean> list) {
        this.context = context;
        this.list = list;
        screenWidth = UIUtil.getScreenWidth(context);
    }

    /**
     * Redraws all rows without changing curPos.
     */
    public void notifyBgSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setCurPos(int curPos) {
        // Skipping equal values avoids a full redraw when the same tab is picked again.
        if (this.curPos != curPos) {
            this.curPos = curPos;
            notifyDataSetChanged();
        }
    }

    public int getCurPos() {
        return curPos;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as a boxed Integer rather than the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemHoler holer;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_column_item, null);
            holer = new ItemHoler();
            holer.bottom = convertView.findViewById(R.id.column_bottom_view);
            holer.tvName = (TextView) convertView.findViewById(R.id.column_tv_title);
            holer.llt_item = (LinearLayout) convertView.findViewById(R.id.llt_item);
            holer.tv_msg_num = (TextView) convertView.findViewById(R.id.tv_msg_num);
            convertView.setTag(holer);
        } else {
            holer = (ItemHoler) convertView.getTag();
        }
        // Only the row whose position equals curPos shows its bottom indicator; the GONE branch
        // clears it on recycled views.
        holer.bottom.setVisibility(position == curPos ? View.VISIBLE : View.GONE);
        holer.tvName.setText(list.get(position).getTitle());
        holer.tvName.setSelected(curPos == position ? true : false);
        final ViewGroup.LayoutParams layoutParams = holer.llt_item.getLayoutParams();
        // Example: on a screen 1080 pixels wide, each tab is 180 pixels, so six tabs span the
        // width.
        layoutParams.width = screenWidth / 6;
        holer.llt_item.setLayoutParams(layoutParams);
        // The badge is hidden for zero or negative counts, but its text is still set, so 0 becomes
        // "0".
        holer.tv_msg_num.setVisibility(list.get(position).getNum() > 0 ? View.VISIBLE : View.GONE);
        holer.tv_msg_num.setText(list.get(position).getNum() + "");
        return convertView;
    }

    private class ItemHoler {
        public View bottom;
        public TextView tvName, tv_msg_num;
        public LinearLayout llt_item;
    }
}
