/*
 * Binds each ticket of the list into one row through RowListAdapter: four labelled texts with
 * empty fallbacks, and a state text whose colour marks whether the ticket is used.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.TicketDataList;

/**
 * Rows of the usage-ticket list: store, goods, the ticket code to show in the store, its time and
 * whether it has been used.
 */
public class TicketListAdapter extends RowListAdapter<TicketDataList.DataBean.ListBean, TicketListAdapter.HolderView> {

    public TicketListAdapter(Context context) {
        super(context, R.layout.item_ticket_list);
    }

    @Override
    protected HolderView newHolder(View row) {
        HolderView holderView = new HolderView();
        holderView.tvStoreName = (TextView) row.findViewById(R.id.tv_store_name);
        holderView.tvState = (TextView) row.findViewById(R.id.tv_state);
        holderView.tvGoodsName = (TextView) row.findViewById(R.id.tv_goods_name);
        holderView.tvCode = (TextView) row.findViewById(R.id.tv_code);
        holderView.tvTime = (TextView) row.findViewById(R.id.tv_time);
        return holderView;
    }

    @Override
    protected void bind(HolderView holderView, TicketDataList.DataBean.ListBean bean, int position) {
        // Each text is set on every bind, and an empty value leaves just its label (for example
        // "券码："), so a recycled row drops the previous ticket's values.
        holderView.tvStoreName.setText(TextUtils.isEmpty(bean.getStore_name()) ? "" : bean.getStore_name());
        holderView.tvGoodsName.setText("商品：" + (TextUtils.isEmpty(bean.getGoods_name()) ? "" : bean.getGoods_name()));
        holderView.tvCode.setText("券码：" + (TextUtils.isEmpty(bean.getCode()) ? "" : bean.getCode()));
        holderView.tvTime.setText("下单时间：" + (TextUtils.isEmpty(bean.getCreation_time()) ? "" : bean.getCreation_time()));
        // state 1 means the store has verified the ticket; anything else is still usable.
        if (bean.getState() == 1) {
            // Text and colour are set together in both branches. Setting only one would let a
            // recycled row pair an unused ticket with the used ticket's grey.
            holderView.tvState.setText("已使用");
            holderView.tvState.setTextColor(context.getResources().getColor(R.color.gray_999));
        } else {
            holderView.tvState.setText("未使用");
            holderView.tvState.setTextColor(context.getResources().getColor(R.color.theme_color));
        }
    }

    /**
     * Holds the five views that newHolder looks up once per inflated row.
     */
    class HolderView {
        TextView tvStoreName, tvState, tvGoodsName, tvCode, tvTime;
    }
}
