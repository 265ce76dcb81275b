package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.TakeawayStoreInfoData;

/**
 * Category column of a takeaway shop. Row 0 is the host's synthetic "全部" entry; the row at
 * selectIndex is drawn selected (white background, theme-coloured text).
 */
public class TakeAwayFoodsTypeAdapter extends BaseAdapter {
    private Context context;
    private List<TakeawayStoreInfoData.DataBean.GetClassifyBean> mDataBeans;
    private int selectIndex = 0;

    public TakeAwayFoodsTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null gives zero rows. The list is kept by reference, not copied.
     */
    public void setData(List<TakeawayStoreInfoData.DataBean.GetClassifyBean> dataBeans) {
        this.mDataBeans = dataBeans;
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_takeaway_foods_type, null);
            holderView.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        TakeawayStoreInfoData.DataBean.GetClassifyBean bean = mDataBeans.get(position);
        holderView.tvName.setText(bean.getName() == null ? "" : bean.getName());
        boolean selected = position == selectIndex;
        holderView.tvName.setSelected(selected);
        holderView.tvName.setTextColor(context.getResources().getColor(selected ? R.color.theme_color : R.color.gray_333333));
        holderView.tvName.setBackgroundColor(context.getResources().getColor(selected ? R.color.white : R.color.gray_f3f3f3));
        return convertView;
    }

    class HolderView {
        TextView tvName;
    }
}
