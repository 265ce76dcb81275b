/*
 * Fills each hotel-order row with the room type, the room names, the check-in and check-out times,
 * the number of days, the total and a status label. Room names fall back to "--" when they are
 * null or empty. The other fields are concatenated as they are, so a missing value shows as
 * "null", for example "入住时间：null". The status label comes from the switch at the end of bind.
 */
package jalnolix.com.nahaor.ui.store.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.ShopColumnBean;
import jalnolix.com.nahaor.ui.store.datas.HotelStoreOrderListData;

/**
 * Hotel orders of a store, one tab's worth. Status codes 1 to 5 get the same labels as the order
 * detail screen.
 */
public class HotelStoreOrderListAdapter extends PlainRowsAdapter<HotelStoreOrderListData.DataBean.ListBean> {

    private final ShopColumnBean mShopColumnBean;

    public HotelStoreOrderListAdapter(Context context, ShopColumnBean shopColumnBean) {
        super(context, R.layout.item_hotel_store_order_list);
        this.mShopColumnBean = shopColumnBean;
    }

    @Override
    protected void bind(View convertView, HotelStoreOrderListData.DataBean.ListBean bean, int position) {
        // The tag view is kept in a local because the status switch below writes to it in every
        // branch.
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
            // Codes map one to one: 1 待确认, 2 已确认, 3 已入住, 4 已完成, 5 已退款.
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
            // Any other code, such as 0 or 6, clears the label instead of leaving the text a
            // recycled row had before.
            default:
                tvTag.setText("");
                break;
        }
    }
}
