/*
 * Feeds a row of column titles to an adapter view. setCurPos marks one column and triggers a
 * redraw, and getView sizes each column to an equal share of the screen width read once at
 * construction.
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

/**
 * Tab strip of the distribution page (邀请人 / 好友 / 已招店铺). The three columns share the screen
 * width, and the column at curPos shows its bottom bar and a selected title.
 */
public class DistributeColumnAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ShopColumnBean> list = new ArrayList<>();
    /**
     * Column 0 is selected until setCurPos picks another.
     */
    private int curPos = 0;
    /**
     * Read once here, so a later change in width is not picked up.
     */
    private final int screenWidth;

    public DistributeColumnAdapter(Context context, ArrayList<ShopColumnBean> list) {
        this.context = context;
        // The caller's list is kept as is, replacing the empty default.
        this.list = list;
        screenWidth = UIUtil.getScreenWidth(context);
    }

    /**
     * Redraws only when the selected column actually changes.
     */
    public void setCurPos(int pos) {
        if (curPos != pos) {
            curPos = pos;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list gives no columns.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemHoler holer;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shop_column_item, null);
            holer = new ItemHoler();
            holer.bottom = view.findViewById(R.id.column_bottom_view);
            holer.tvName = (TextView) view.findViewById(R.id.column_tv_title);
            holer.llt_item = (LinearLayout) view.findViewById(R.id.llt_item);
            view.setTag(holer);
        } else {
            holer = (ItemHoler) view.getTag();
        }

        // The bar and the selected state are set on every bind, so a reused view drops an old
        // selection.
        holer.bottom.setVisibility(i == curPos ? View.VISIBLE : View.GONE);
        holer.tvName.setText(list.get(i).getTitle());
        holer.tvName.setSelected(curPos == i);

        // The columns split the screen evenly, e.g. 1080 px / 3 = 360 px each.
        ViewGroup.LayoutParams layoutParams = holer.llt_item.getLayoutParams();
        // Integer division drops the remainder, e.g. 1000 / 3 = 333.
        layoutParams.width = screenWidth / getCount();
        holer.llt_item.setLayoutParams(layoutParams);
        return view;
    }

    private class ItemHoler {
        public LinearLayout llt_item;
        public TextView tvName;
        public View bottom;
    }
}
