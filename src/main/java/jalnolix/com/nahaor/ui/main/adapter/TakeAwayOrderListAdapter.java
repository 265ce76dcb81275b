package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.TakeAwayOrderListData;

/**
 * The buyer's takeaway orders: shop logo and name, status, number of foods, amount paid and
 * order time.
 */
public class TakeAwayOrderListAdapter extends BaseAdapter {
    private Context context;
    private List<TakeAwayOrderListData.DataBean> mDataBeans;

    public TakeAwayOrderListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null gives zero rows. The list is kept by reference, so appended pages show after the next
     * call.
     */
    public void setData(List<TakeAwayOrderListData.DataBean> dataBeans) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_takeaway_order_list, null);
            holderView.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            holderView.tvStoreName = (TextView) convertView.findViewById(R.id.tv_store_name);
            holderView.tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
            holderView.tvBuyNum = (TextView) convertView.findViewById(R.id.tv_buy_num);
            holderView.tvBuyPrice = (TextView) convertView.findViewById(R.id.tv_buy_price);
            holderView.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        TakeAwayOrderListData.DataBean bean = mDataBeans.get(position);
        // Relative logo paths are resolved against the takeaway host, as on the takeaway pages.
        String imageUrl = bean.getStore_logo();
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http")) {
            imageUrl = "http://app.takeaway.example/" + imageUrl;
        }
        try {
            Glide.with(context).load(imageUrl).placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(holderView.ivImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holderView.tvStoreName.setText(TextUtils.isEmpty(bean.getStore_name()) ? "" : bean.getStore_name());
        holderView.tvTag.setText(getStatusText(bean.getStatus()));
        holderView.tvBuyNum.setText("商品数量：" + (TextUtils.isEmpty(bean.getGoodsTotal()) ? "0" : bean.getGoodsTotal()));
        holderView.tvBuyPrice.setText("实付金额：" + (TextUtils.isEmpty(bean.getPay_money()) ? "0" : bean.getPay_money()) + "元");
        holderView.tvTime.setText("下单时间：" + (TextUtils.isEmpty(bean.getCreation_time()) ? "" : bean.getCreation_time()));
        return convertView;
    }

    /**
     * Status codes 1-7 as the takeaway order detail page names them.
     */
    private String getStatusText(int status) {
        switch (status) {
            case 1:
                return "等待商家接单";
            case 2:
                return "商家已接单";
            case 3:
                return "配送中";
            case 4:
                return "订单取消";
            case 5:
                return "订单完成";
            case 6:
                return "骑手送达";
            case 7:
                return "骑手已接单";
            default:
                return "";
        }
    }

    class HolderView {
        ImageView ivImage;
        TextView tvStoreName, tvTag, tvBuyNum, tvBuyPrice, tvTime;
    }
}
