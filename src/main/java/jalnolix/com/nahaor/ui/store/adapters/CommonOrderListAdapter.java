/*
 * Adapts a list of common-order records to rows of item_my_common_order_list, one row per record.
 * setData swaps in a new list and refreshes the view. getView recycles rows through a ViewHolder
 * bound by ButterKnife, fills the labelled texts from the record, then sets the status tag and the
 * optional time rows according to the order's state.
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
import jalnolix.com.nahaor.ui.store.datas.CommonOrderListData;

public class CommonOrderListAdapter extends BaseAdapter {
    private Context context;
    private List<CommonOrderListData.DataBean.ListBean> mDataBeans;
    private final ShopColumnBean mShopColumnBean;

    public CommonOrderListAdapter(Context context, ShopColumnBean mShopColumnBean) {
        this.context = context;
        this.mShopColumnBean = mShopColumnBean;
    }

    /**
     * The list is kept by reference and shown as it is; passing null shows no rows.
     */
    public void setData(List<CommonOrderListData.DataBean.ListBean> mDataBeans){
        this.mDataBeans = mDataBeans;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(mDataBeans != null){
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
        // A recycled row already carries its holder in its tag, so the view lookups happen only
        // once for each inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_common_order_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommonOrderListData.DataBean.ListBean dataListBean = mDataBeans.get(position);
        // Visibility is set on every bind because a recycled row may still hold the state of
        // another record; an empty name or phone hides that row.
        holder.tvStoreName.setVisibility(TextUtils.isEmpty(dataListBean.getName())?View.GONE:View.VISIBLE);
        holder.tvBuyNum.setVisibility(TextUtils.isEmpty(dataListBean.getPhone())?View.GONE:View.VISIBLE);
        holder.tvStoreName.setText("会员信息："+dataListBean.getName());
        holder.tvBuyNum.setText("联系方式："+dataListBean.getPhone());
        holder.tvBuyPrice.setText("产品数量："+dataListBean.getGoods_count());
        holder.tvBuyType.setText("购买价格："+dataListBean.getOrder_money()+"元");
        holder.tvOrderId.setText("订单号码："+dataListBean.getOrder_no());
        holder.tvBuyTime.setText("下单时间："+dataListBean.getCreation_time());
        holder.tvBuyDTime.setText("到期时间："+dataListBean.getExpiration_time());
        // Defaults set before the state switch: the expiry row is shown and the accept-time row is
        // hidden, so each case below changes only what differs.
        holder.tvBuyDTime.setVisibility(View.VISIBLE);
        holder.tvBuyJTime.setText("接单时间："+dataListBean.getCreation_time());
        holder.tvBuyJTime.setVisibility(View.GONE);
        // Example: state 5 (完成, complete) hides the expiry row; state 6 (已取消, cancelled) keeps
        // that row but rewrites it as the cancel time; states 2 and 3 show the accept-time row.
        switch (dataListBean.getState()) {
            case 2:
                holder.tvTag.setText("新订单");
                holder.tvBuyJTime.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.tvTag.setText("待发货");
                holder.tvBuyJTime.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.tvTag.setText("已发货");
                break;
            case 5:
                holder.tvBuyDTime.setVisibility(View.GONE);
                holder.tvTag.setText("完成");
                break;
            case 6:
                holder.tvTag.setText("已取消");
                holder.tvBuyDTime.setText("取消时间："+dataListBean.getCancel_time());
                break;
        }
        return convertView;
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
        @BindView(R.id.tv_order_id)
        TextView tvOrderId;
        @BindView(R.id.tv_buy_time)
        TextView tvBuyTime;
        @BindView(R.id.tv_buy_d_time)
        TextView tvBuyDTime;
        @BindView(R.id.tv_buy_j_time)
        TextView tvBuyJTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
