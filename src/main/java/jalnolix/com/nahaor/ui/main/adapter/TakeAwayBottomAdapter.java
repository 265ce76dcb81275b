/*
 * Binds the take-away screen's bottom tab bar: each tab shows an icon from the list of drawable
 * resource ids and the name from tabNameList at the same index. curPos marks the selected tab
 * through the item view's selected state, and setCurPos redraws only when the position changes.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import jalnolix.com.nahaor.R;

/**
 * 外卖 ————》 底部adapter
 */
public class TakeAwayBottomAdapter extends BaseAdapter {
    private Context context;
    /**
     * Icon drawable resource ids, one per tab; its size sets the tab count.
     */
    private ArrayList<Integer> list = new ArrayList<>();
    /**
     * Tab labels, matched to icons by index.
     */
    private String[] tabNameList = {"哪好外卖", "外卖订单"};
    private int curPos = 0;

    public TakeAwayBottomAdapter(Context context, ArrayList<Integer> list) {
        this.context = context;
        this.list = list;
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
            view = LayoutInflater.from(context).inflate(R.layout.home_item_bottom, null);
            holer = new ItemHoler();
            holer.image = (ImageView) view.findViewById(R.id.image);
            holer.item = view.findViewById(R.id.item);
            holer.text = (TextView) view.findViewById(R.id.text);
            view.setTag(holer);
        } else {
            holer = (ItemHoler) view.getTag();
        }
        // Reads an icon and name only for an index inside the icon list.
        if (i < list.size()) {
            holer.image.setImageResource(list.get(i));
            holer.text.setText(tabNameList[i]);
        }
        // Set on every bind so a recycled view drops the selection it had for another position.
        holer.item.setSelected(curPos == i ? true : false);
        return view;
    }

    private class ItemHoler {
        public ImageView image;
        public TextView text;
        public View item;
    }
}
