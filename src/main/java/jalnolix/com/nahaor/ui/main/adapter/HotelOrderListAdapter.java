/*
 * Shows a list of hotel orders as rows of labelled text. setData replaces the backing list and
 * asks the list view to redraw, and getCount reports the list's size. getView reuses row views
 * through a ViewHolder kept in the view's tag. It then fills the store name, room info, check-in
 * and check-out times, length of stay, total price and a status tag from the order at that
 * position.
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
import jalnolix.com.nahaor.ui.main.data.HotelOrderDataList;
import jalnolix.com.nahaor.ui.main.data.ShopColumnBean;

public class HotelOrderListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setData is called. While it is null, getCount returns 0, so getView is never
     * asked for a row.
     */
    private List<HotelOrderDataList.DataBean.ListBean> mDataBeans;
    private final ShopColumnBean mShopColumnBean;

    public HotelOrderListAdapter(Context context, ShopColumnBean mShopColumnBean) {
        this.context = context;
        this.mShopColumnBean = mShopColumnBean;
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
        ViewHolder holderView;
        if (convertView == null) {
            // Inflated without a parent. The holder is created once per new row view and stored in
            // its tag, so recycled views skip the id lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hotel_order_list, null);
            holderView = new ViewHolder(convertView);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }
        HotelOrderDataList.DataBean.ListBean listBean = mDataBeans.get(position);
        holderView.tvStoreName.setText("店铺名称：" + listBean.getStore_name());
        holderView.tvHotelInfo.setText("房间信息：" + listBean.getHousetypename());
        holderView.tvStartTime.setText("入住时间：" + listBean.getStart_time());
        holderView.tvEndTime.setText("离店时间：" + listBean.getEnd_time());
        // Days and price are shown with fixed suffixes: 3 days and 450 give "入住时长：3天" and
        // "总价：450元".
        holderView.tvNumTime.setText("入住时长：" + listBean.getDays() + "天");
        holderView.tvFee.setText("总价：" + listBean.getPay_money() + "元");
        // Maps the numeric order status to a label: 1 booked, 2 confirmed, 3 checked in, 4
        // completed, 5 refund. Any other value blanks the tag, so a recycled row keeps no stale
        // label.
        switch (listBean.getStatus()) {
            case 1:
                holderView.tvTag.setText("已预定");
                break;
            case 2:
                holderView.tvTag.setText("已确认");
                break;
            case 3:
                holderView.tvTag.setText("已入住");
                break;
            case 4:
                holderView.tvTag.setText("已完成");
                break;
            case 5:
                holderView.tvTag.setText("退款");
                break;
            default:
                holderView.tvTag.setText("");
                break;
        }
        // Only an is_read_custom value of exactly 1 gives the main color, and every other value
        // gives dark gray. Both branches set a color because the row may be reused.
        if (listBean.getIs_read_custom() != 1) {
            holderView.tvTag.setTextColor(context.getResources().getColor(R.color.gray_333333));
        } else {
            holderView.tvTag.setTextColor(context.getResources().getColor(R.color.main_color));
        }

        return convertView;
    }


    /**
     * Keeps the caller's list reference and triggers a redraw. Passing null empties the list.
     */
    public void setData(List<HotelOrderDataList.DataBean.ListBean> resutBeans) {
        this.mDataBeans = resutBeans;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.tv_store_name)
        TextView tvStoreName;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.tv_hotel_info)
        TextView tvHotelInfo;
        @BindView(R.id.tv_start_time)
        TextView tvStartTime;
        @BindView(R.id.tv_end_time)
        TextView tvEndTime;
        @BindView(R.id.tv_num_time)
        TextView tvNumTime;
        @BindView(R.id.tv_fee)
        TextView tvFee;

        /**
         * Fills the annotated fields from the given row view through ButterKnife.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
