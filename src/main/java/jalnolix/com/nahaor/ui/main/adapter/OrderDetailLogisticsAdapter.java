package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.OrderDetailData;

/**
 * Tracking steps of a shipped order, one row per step (time and description), in the order the
 * server gives them; the first row is drawn as the latest.
 */
public class OrderDetailLogisticsAdapter extends RowListAdapter<OrderDetailData.DataBeanX.LogisticsBean.DataBean, OrderDetailLogisticsAdapter.HolderView> {

    public OrderDetailLogisticsAdapter(Context context) {
        super(context, R.layout.item_order_detail_logistics);
    }

    public void setDataBeans(List<OrderDetailData.DataBeanX.LogisticsBean.DataBean> dataBeans) {
        setData(dataBeans);
    }

    @Override
    protected HolderView newHolder(View row) {
        HolderView holderView = new HolderView();
        holderView.tvContext = (TextView) row.findViewById(R.id.tv_context);
        holderView.tvTime = (TextView) row.findViewById(R.id.tv_time);
        return holderView;
    }

    @Override
    protected void bind(HolderView holderView, OrderDetailData.DataBeanX.LogisticsBean.DataBean bean, int position) {
        holderView.tvContext.setText(TextUtils.isEmpty(bean.getContext()) ? "" : bean.getContext());
        holderView.tvTime.setText(TextUtils.isEmpty(bean.getTime()) ? "" : bean.getTime());
        // The latest step is highlighted; both branches run because rows are recycled.
        int color = context.getResources().getColor(position == 0 ? R.color.theme_color : R.color.gray_666666);
        holderView.tvContext.setTextColor(color);
    }

    class HolderView {
        TextView tvContext, tvTime;
    }
}
