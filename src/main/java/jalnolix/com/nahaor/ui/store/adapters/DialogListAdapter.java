/*
 * Backs a list dialog whose rows are plain strings. setData stores the list and the current
 * choice, and notifyDataSetChanged makes the list call getCount and getView again. getView
 * inflates a row only when no recycled view is passed in, writes the string, then colours it by
 * comparing it with the stored choice, so the highlight follows whatever setData last received.
 */
package jalnolix.com.nahaor.ui.store.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jalnolix.com.nahaor.R;

/**
 * Rows of the list dialog: one text per row, the current choice in the theme colour.
 */
public class DialogListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> data;
    private String currentItem;

    public DialogListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list by reference and redraws. A null list shows no rows.
     */
    public void setData(ArrayList<String> data, String currentItem) {
        this.data = data;
        this.currentItem = currentItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list lets the list be drawn before setData runs without getView
        // ever touching the null list.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_list, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        String item = data.get(position);
        tvName.setText(item);
        // A null item is never highlighted. equals compares values, so duplicates are all
        // highlighted: with the choice "B", the list ["A","B","B"] colours both B rows.
        boolean selected = item != null && item.equals(currentItem);
        // The colour is set on every bind, so a recycled row that last showed the choice does not
        // stay in the theme colour.
        tvName.setTextColor(context.getResources().getColor(selected ? R.color.theme_color : R.color.gray_222222));
        return convertView;
    }
}
