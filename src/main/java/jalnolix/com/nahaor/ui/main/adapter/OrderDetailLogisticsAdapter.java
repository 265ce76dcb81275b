package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.OrderDetailData;

/**
 * Tracking steps of a shipped order, one row per step (time and description), in the order the
 * server gives them; the first row is drawn as the latest.
 */
public class OrderDetailLogisticsAdapter extends BaseAdapter {
    private Context context;
    private List<OrderDetailData.DataBeanX.LogisticsBean.DataBean> mDataBeans;

    public OrderDetailLogisticsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null gives zero rows. The list is kept by reference, not copied.
     */
    public void setDataBeans(List<OrderDetailData.DataBeanX.LogisticsBean.DataBean> dataBeans) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_logistics, null);
            holderView.tvContext = (TextView) convertView.findViewById(R.id.tv_context);
            holderView.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        OrderDetailData.DataBeanX.LogisticsBean.DataBean bean = mDataBeans.get(position);
        holderView.tvContext.setText(TextUtils.isEmpty(bean.getContext()) ? "" : bean.getContext());
        holderView.tvTime.setText(TextUtils.isEmpty(bean.getTime()) ? "" : bean.getTime());
        // The latest step is highlighted; both branches run because rows are recycled.
        int color = context.getResources().getColor(position == 0 ? R.color.theme_color : R.color.gray_666666);
        holderView.tvContext.setTextColor(color);
        return convertView;
    }

    class HolderView {
        TextView tvContext, tvTime;
    }
}
