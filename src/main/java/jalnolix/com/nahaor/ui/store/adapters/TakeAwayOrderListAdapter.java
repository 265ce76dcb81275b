/*
 * Shows a store's takeaway orders in rows of item_my_takeaway_order_list. setData supplies the
 * list, and getView reuses rows through a ViewHolder whose fields ButterKnife fills from the
 * @BindView ids. Each row shows the customer, contact phone, item count, payment and order number.
 * The order status picks the tag text and which timestamp is shown, and the is_read flag picks the
 * tag color.
 */
package jalnolix.com.nahaor.ui.store.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.ShopColumnBean;
import jalnolix.com.nahaor.ui.store.datas.TakeawayOrderLIstData;

public class TakeAwayOrderListAdapter extends BaseAdapter {
    private Context context;
    private List<TakeawayOrderLIstData.DataBean> mDataBeans;
    private  final ShopColumnBean mShopColumnBean;

    public TakeAwayOrderListAdapter(Context context, ShopColumnBean shopColumnBean) {
        this.context = context;
        this.mShopColumnBean=shopColumnBean;
    }

    @Override
    public int getCount() {
        if (mDataBeans != null) {
            return mDataBeans.size();
        }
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
        ViewHolder holder;
        // A row is inflated and bound only when no recycled view is offered; otherwise its holder
        // comes back from the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_takeaway_order_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TakeawayOrderLIstData.DataBean dataBean = mDataBeans.get(position);
        // When the user name is null or empty, the customer line shows the phone number instead.
        holder.tvStoreName.setText("客户信息："+(TextUtils.isEmpty(dataBean.getUser_name())?dataBean.getUser_phone():dataBean.getUser_name()));
        holder.tvBuyNum.setText("联系方式："+dataBean.getUser_phone());
        holder.tvBuyPrice.setText("产品数量："+dataBean.getGoodsTotal());
        holder.tvBuyType.setText("购买价格："+dataBean.getPay_money()+"元");
        holder.tvOrderId.setText("订单号码："+dataBean.getOrder_no());
        // Statuses 1 to 7 each set a tag and a time line. 1 uses the creation time, 2 and 7 the
        // receiving time, 3 the distribution time, 4 the refund time, 5 the accomplish time and 6
        // the service time. Any other value sets neither view.
        switch (dataBean.getStatus()){
            case 1:

                holder.tvTag.setText("待接单");
                holder.tvBuyTime.setText("下单时间："+dataBean.getCreation_time());
                break;
            case 2:
                holder.tvTag.setText("待取餐");
                holder.tvBuyTime.setText("接单时间："+dataBean.getReceiving_time());
                break;
            case 3:
                holder.tvTag.setText("配送中");
                holder.tvBuyTime.setText("配送时间："+dataBean.getDistribution_time());
                break;
            case 4:
                holder.tvTag.setText("退款");
                holder.tvBuyTime.setText("退款时间："+dataBean.getRefund_time());
                break;
            case 5:
                holder.tvTag.setText("完成");
                holder.tvBuyTime.setText("完成时间："+dataBean.getAccomplish_time());
                break;
            case 6:
                holder.tvTag.setText("确认送达");
                holder.tvBuyTime.setText("送达时间："+dataBean.getService_time());
                break;
            case 7:
                holder.tvTag.setText("骑手接单");
                holder.tvBuyTime.setText("接单时间："+dataBean.getReceiving_time());
                break;
        }
        // An is_read of 1 colors the tag with main_color, and any other value uses gray_222222.
        holder.tvTag.setTextColor(context.getResources().getColor(dataBean.getIs_read()==1?R.color.main_color:R.color.gray_222222));
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter. ButterKnife.bind in the constructor fills
     * the annotated fields through the matching binding class.
     */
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
        @BindView(R.id.tv_order_id)
        TextView tvOrderId;
        @BindView(R.id.tv_buy_time)
        TextView tvBuyTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps the given list by reference and refreshes the rows; null leaves zero rows.
     */
    public void setData(List<TakeawayOrderLIstData.DataBean> dataBeans) {

        mDataBeans = dataBeans;
        notifyDataSetChanged();

    }
}
