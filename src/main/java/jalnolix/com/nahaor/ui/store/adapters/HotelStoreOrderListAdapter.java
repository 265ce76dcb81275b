package jalnolix.com.nahaor.ui.store.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.ShopColumnBean;
import jalnolix.com.nahaor.ui.store.datas.HotelStoreOrderListData;

/**
 * Hotel orders of a store, one tab's worth. Status codes 1 to 5 get the same labels as the order
 * detail screen.
 */
public class HotelStoreOrderListAdapter extends BaseAdapter {

    private Context context;
    private List<HotelStoreOrderListData.DataBean.ListBean> mDataBeans;
    private final ShopColumnBean mShopColumnBean;

    public HotelStoreOrderListAdapter(Context context, ShopColumnBean shopColumnBean) {
        this.context = context;
        this.mShopColumnBean = shopColumnBean;
    }

    /**
     * Keeps the list by reference and redraws. A null list shows no rows.
     */
    public void setData(List<HotelStoreOrderListData.DataBean.ListBean> dataBeans) {
        mDataBeans = dataBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataBeans == null ? 0 : mDataBeans.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hotel_store_order_list, parent, false);
        }
        HotelStoreOrderListData.DataBean.ListBean bean = mDataBeans.get(position);
        TextView tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText("房型信息：" + bean.getHousetypename());
        ((TextView) convertView.findViewById(R.id.tv_hotel_info)).setText("房间信息："
                + (TextUtils.isEmpty(bean.getRooms_name()) ? "--" : bean.getRooms_name()));
        ((TextView) convertView.findViewById(R.id.tv_start_time)).setText("入住时间：" + bean.getStart_time());
        ((TextView) convertView.findViewById(R.id.tv_end_time)).setText("离店时间：" + bean.getEnd_time());
        ((TextView) convertView.findViewById(R.id.tv_num_time)).setText("入住时长：" + bean.getDays() + "天");
        ((TextView) convertView.findViewById(R.id.tv_fee)).setText("总价：" + bean.getPay_money() + "元");
        // Every bind sets the label, so a recycled row never keeps another order's status.
        switch (bean.getStatus()) {
            case 1:
                tvTag.setText("待确认");
                break;
            case 2:
                tvTag.setText("已确认");
                break;
            case 3:
                tvTag.setText("已入住");
                break;
            case 4:
                tvTag.setText("已完成");
                break;
            case 5:
                tvTag.setText("已退款");
                break;
            default:
                tvTag.setText("");
                break;
        }
        return convertView;
    }
}
