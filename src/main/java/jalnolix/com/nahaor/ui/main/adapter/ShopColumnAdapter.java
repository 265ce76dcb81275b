/*
 * Drives a row of column tabs: each item shows a ShopColumnBean title, and the item at curPos
 * shows its bottom indicator and a selected title. setCurPos moves the highlight and redraws only
 * when the position actually changes. Every item is sized to one fifth of the screen width,
 * measured once in the constructor.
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

public class ShopColumnAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ShopColumnBean> list = new ArrayList<>();
    /**
     * Index of the highlighted column; starts at the first item.
     */
    private int curPos = 0;
    /**
     * Screen width in pixels read once at construction, so later width changes do not affect item
     * sizes.
     */
    private final int screenWidth;

    public ShopColumnAdapter(Context context, ArrayList<ShopColumnBean> list) {
        this.context = context;
        this.list = list;
        screenWidth = UIUtil.getScreenWidth(context);
    }

    /**
     * 就是刷新整个listview
     */
    public void notifyBgSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Skips the redraw when pos already equals the current position.
     */
    public void setCurPos(int pos) {
        if (curPos != pos) {
            curPos = pos;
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
    public Object getItem(int i) {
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
            holer.tvName = view.findViewById(R.id.column_tv_title);
            holer.llt_item = view.findViewById(R.id.llt_item);
            view.setTag(holer);
        } else {
            holer = (ItemHoler) view.getTag();
        }

        // A recycled view may come from the highlighted position, so both the indicator visibility
        // and the selected state are set on every bind.
        holer.bottom.setVisibility(i == curPos ? View.VISIBLE : View.GONE);
        holer.tvName.setText(list.get(i).getTitle());
        holer.tvName.setSelected(curPos == i ? true : false);

        ViewGroup.LayoutParams layoutParams = holer.llt_item.getLayoutParams();
        // Integer division: a 1080 px screen gives 216 px per item, so five items span the full
        // width.
        layoutParams.width = screenWidth / 5;
        holer.llt_item.setLayoutParams(layoutParams);
        return view;
    }

    private class ItemHoler {
        public LinearLayout llt_item;
        public TextView tvName;
        public View bottom;
    }
}
