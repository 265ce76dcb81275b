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
import jalnolix.com.nahaor.ui.main.data.TicketDataList;

/**
 * Rows of the usage-ticket list: store, goods, the ticket code to show in the store, its time and
 * whether it has been used.
 */
public class TicketListAdapter extends BaseAdapter {
    private Context context;
    private List<TicketDataList.DataBean.ListBean> mDataBeans;

    public TicketListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null gives zero rows. The list is kept by reference, not copied.
     */
    public void setData(List<TicketDataList.DataBean.ListBean> dataBeans) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ticket_list, null);
            holderView.tvStoreName = (TextView) convertView.findViewById(R.id.tv_store_name);
            holderView.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            holderView.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holderView.tvCode = (TextView) convertView.findViewById(R.id.tv_code);
            holderView.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        TicketDataList.DataBean.ListBean bean = mDataBeans.get(position);
        holderView.tvStoreName.setText(TextUtils.isEmpty(bean.getStore_name()) ? "" : bean.getStore_name());
        holderView.tvGoodsName.setText("商品：" + (TextUtils.isEmpty(bean.getGoods_name()) ? "" : bean.getGoods_name()));
        holderView.tvCode.setText("券码：" + (TextUtils.isEmpty(bean.getCode()) ? "" : bean.getCode()));
        holderView.tvTime.setText("下单时间：" + (TextUtils.isEmpty(bean.getCreation_time()) ? "" : bean.getCreation_time()));
        // state 1 means the store has verified the ticket; anything else is still usable.
        if (bean.getState() == 1) {
            holderView.tvState.setText("已使用");
            holderView.tvState.setTextColor(context.getResources().getColor(R.color.gray_999));
        } else {
            holderView.tvState.setText("未使用");
            holderView.tvState.setTextColor(context.getResources().getColor(R.color.theme_color));
        }
        return convertView;
    }

    class HolderView {
        TextView tvStoreName, tvState, tvGoodsName, tvCode, tvTime;
    }
}
