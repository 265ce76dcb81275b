/*
 * Backs a two-tab bottom bar for the hotel section: each cell shows the icon at its index in the
 * resource id list, the label at the same index, and a selected state when its index equals
 * curPos. setCurPos moves the selection and redraws only when the position actually changes.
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

public class HotelBottomAdapter  extends BaseAdapter {
    private Context context;
    private int curPos = 0;
    /**
     * Holds drawable resource ids, one per tab; the constructor's list replaces this one, and its
     * size sets the number of cells.
     */
    private ArrayList<Integer> list = new ArrayList<Integer>();

    public HotelBottomAdapter(Context context, ArrayList<Integer> list) {
        this.context = context;
        this.list = list;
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
        public ImageView image;
        public TextView text;
        public View item;
    }


    /**
     * Labels are read by position, so the icon list can hold at most these two entries.
     */
    private String[] tabNameList = {"酒店","订单"};

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHoler holer;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_item_bottom, null);
            holer = new ItemHoler();
            holer.image = (ImageView) convertView.findViewById(R.id.image);
            holer.item = convertView.findViewById(R.id.item);
            holer.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holer);
        } else {
            holer = (ItemHoler) convertView.getTag();
        }
        if(position < list.size())
        {
            holer.image.setImageResource(list.get(position));
            holer.text.setText(tabNameList[position]);
        }

        // Set on every bind, outside the guard, so a recycled cell drops the selection state of
        // its previous position.
        holer.item.setSelected(curPos == position);
        return convertView;
    }
}
