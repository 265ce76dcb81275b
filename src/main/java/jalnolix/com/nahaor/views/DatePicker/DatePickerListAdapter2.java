/*
 * Lists months for the date picker, binding each Item to a DatePickerItemView2 under a year-month
 * header. Row views are recycled through a ViewHolder. The controller is attached once, when a row
 * is inflated, while the item and the shared booked-date list are rebound and the view invalidated
 * on every getView.
 */
package jalnolix.com.nahaor.views.DatePicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;

public class DatePickerListAdapter2 extends BaseAdapter {
    private Context mContext;
    private ArrayList<Item>items;

    private Controler2 mControler;
    private List<String> orderStateListData;

    public DatePickerListAdapter2(Context mContext, ArrayList<Item>items,  Controler2 mControler) {
        this.mContext = mContext;
        this.items = items;
        this.mControler = mControler;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_day_picker2, null);
            mHolder = new ViewHolder(convertView);
            // Set only when a row is inflated, because recycled rows keep the same controller.
            mHolder.itemView.setmControler(mControler);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.itemView.setItem(items.get(position));
        // Every row gets the same list reference; null turns booked marking off.
        mHolder.itemView.setOrderStateInfoData(orderStateListData);
        // A recycled view may still show another month, so a redraw is forced.
        mHolder.itemView.invalidate();
        int year = items.get(position).getYear();
        int month = items.get(position).getMonth();
        // Header text is the year followed by 年, then the month without padding followed by 月.
        mHolder.tv_year_month.setText(year + "年" + month + "月");

        return convertView;
    }

    private static class ViewHolder {
        private DatePickerItemView2 itemView;
    private TextView tv_year_month;

        public ViewHolder(View view) {
            itemView = (DatePickerItemView2) view.findViewById(R.id.item);
            tv_year_month = (TextView) view.findViewById(R.id.tv_year_month);
        }
    }

    public void setOrderStateListData(List<String> orderStateListData) {
        // Only rows bound after this call see the new list, since this method does not notify the
        // adapter.
        this.orderStateListData = orderStateListData;
    }
}
