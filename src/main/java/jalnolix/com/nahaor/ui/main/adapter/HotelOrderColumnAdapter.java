/*
 * Backs a row of order columns: each cell shows a ShopColumnBean title, an underline and a count
 * badge, and the column at curPos gets the underline and a selected title. Cell width is fixed at
 * a fifth of the screen width, measured once in the constructor. setCurPos redraws only when the
 * selection changes, while notifyBgSetChanged redraws every time, so it can refresh the badge
 * counts.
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

public class HotelOrderColumnAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read once at construction, so cells keep this width until a new adapter is built.
     */
    private final int screenWidth;
    private int curPos = 0;
    private ArrayList<ShopColumnBean> list = new ArrayList<>();

    public HotelOrderColumnAdapter(Context context, ArrayList<ShopColumnBean> list) {
        this.context = context;
        this.list = list;
        screenWidth = UIUtil.getScreenWidth(context);
    }

    /**
     * Forwards straight to the base notifyDataSetChanged, leaving curPos untouched.
     */
    public void notifyBgSetChanged(){
        super.notifyDataSetChanged();
    }

    public void setCurPos(int position) {
        if (curPos != position) {
            curPos = position;
            notifyDataSetChanged();
        }
    }

    public int getCurPos(){
        return curPos;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ItemHoler {
        public LinearLayout llt_item;
        public TextView tvName;
        public View bottom;
        public TextView tv_msg_num;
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

        // Only the selected column shows its underline; the others use GONE, so they take no space
        // for it.
        holer.bottom.setVisibility(position == curPos ? View.VISIBLE : View.GONE);

        holer.tvName.setText(list.get(position).getTitle());
        holer.tvName.setSelected(curPos == position);

        ViewGroup.LayoutParams params = holer.llt_item.getLayoutParams();
        // Integer division gives each cell a fifth of the screen, so a 1080 px screen gives 216
        // px; more than five columns make the row wider than the screen.
        params.width = screenWidth / 5;
        holer.llt_item.setLayoutParams(params);

        // The badge shows only for counts above 0, but its text is set either way, so a count of 0
        // puts "0" on a hidden badge.
        holer.tv_msg_num.setVisibility(list.get(position).getNum()>0 ? View.VISIBLE : View.GONE);
        holer.tv_msg_num.setText(""+list.get(position).getNum());
        holer.tv_msg_num.setBackgroundResource(R.drawable.shape_ori_circle);
        return convertView;
    }
}
