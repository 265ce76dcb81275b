/*
 * Shows orders, one row per OrderListData entry, with store name, quantity, price, a status tag
 * and a detail line that depends on state. Rows stay empty until setData supplies a list, which
 * also triggers a redraw. The ViewHolder gets its five TextViews through ButterKnife when a row
 * view is first inflated, and is reused through the view tag after that.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.OrderListData;
import jalnolix.com.nahaor.ui.main.data.ShopColumnBean;

public class OrderListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setData runs; getCount reports zero meanwhile.
     */
    private List<OrderListData.DataBean.ListBean> mDataBeans;
    private final ShopColumnBean mShopColumnBean;

    public OrderListAdapter(Context context, ShopColumnBean shopColumnBean) {
        this.context = context;
        this.mShopColumnBean = shopColumnBean;

    }

    @Override
    public int getCount() {
        if (mDataBeans != null)
            return mDataBeans.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderListData.DataBean.ListBean bean = mDataBeans.get(position);
        // Each field gets a fixed prefix: store name, purchase quantity, and purchase price
        // followed by the yuan sign.
        viewHolder.tvStoreName.setText("店铺名称：" + bean.getStore_name());
        viewHolder.tvBuyNum.setText("购买数量：" + bean.getGoods_count());
        viewHolder.tvBuyPrice.setText("购买价格：" + bean.getPay_money() + "元");
        // A u_stype of 1 colors the tag with main_color; any other value uses dark gray.
        if (bean.getU_stype() != 1) {
            viewHolder.tvTag.setTextColor(context.getResources().getColor(R.color.gray_333333));
        } else {
            viewHolder.tvTag.setTextColor(context.getResources().getColor(R.color.main_color));
        }
        // States 2 to 4 (to be used, awaiting shipment, awaiting receipt) show the expiry time.
        // State 5 (completed) shows the purchase method: buy_type 2 reads as delivered offline,
        // and anything else as use in store. State 6 (refunded) shows pay_money as the refund
        // amount. Any other state sets neither text, so a reused row keeps what it showed before.
        switch (bean.getState()) {
            case 2:
                viewHolder.tvTag.setText("待使用");
                viewHolder.tvBuyType.setText("过期时间：" + bean.getExpiration_time());
                break;
            case 3:
                viewHolder.tvTag.setText("待发货");
                viewHolder.tvBuyType.setText("过期时间：" + bean.getExpiration_time());
                break;
            case 4:
                viewHolder.tvTag.setText("待收货");
                viewHolder.tvBuyType.setText("过期时间：" + bean.getExpiration_time());
                break;
            case 5:
                viewHolder.tvBuyType.setText("购买方式：" + (bean.getBuy_type() == 2 ? "线下送达" : "到店使用"));
                viewHolder.tvTag.setText("完成");
                break;
            case 6:
                viewHolder.tvTag.setText("已退款");
                viewHolder.tvBuyType.setText("退款金额：" + bean.getPay_money() + "元");
                break;

        }

        return convertView;
    }

    /**
     * Keeps the caller's list by reference and redraws at once.
     */
    public void setData(List<OrderListData.DataBean.ListBean> dataBeans) {
        this.mDataBeans = dataBeans;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.tv_store_name)
        TextView tvStoreName;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.tv_buy_num)
        TextView tvBuyNum;
        @BindView(R.id.tv_buy_price)
        TextView tvBuyPrice;
        @BindView(R.id.tv_buy_type)
        TextView tvBuyType;

        /**
         * Binding runs once per inflated row, because the holder is then stored in the view tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
