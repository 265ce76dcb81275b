package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list over the caller's rows, kept by reference (appended rows show after the next setData;
 * null gives zero rows). Each row is inflated from one layout and keeps its holder H in its tag.
 */
public abstract class RowListAdapter<T, H> extends BaseAdapter {
    protected Context context;
    protected List<T> mDataBeans;
    protected final int layoutId;

    protected RowListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setData(List<T> dataBeans) {
        this.mDataBeans = dataBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mDataBeans != null)
            return mDataBeans.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = newRow(parent);
            holder = newHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        bind(holder, mDataBeans.get(position), position);
        return convertView;
    }

    protected View newRow(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /** Looks up the row's views once, when the row is inflated. */
    protected abstract H newHolder(View row);

    protected abstract void bind(H holder, T bean, int position);
}
