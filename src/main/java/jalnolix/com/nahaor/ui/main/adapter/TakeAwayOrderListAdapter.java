/*
 * Lists the buyer's takeaway orders, one row each, bound through RowListAdapter. Each row turns
 * the numeric status into text with getStatusText and resolves the shop logo path before Glide
 * loads it.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.TakeAwayOrderListData;

/**
 * The buyer's takeaway orders: shop logo and name, status, number of foods, amount paid and
 * order time.
 */
public class TakeAwayOrderListAdapter extends RowListAdapter<TakeAwayOrderListData.DataBean, TakeAwayOrderListAdapter.HolderView> {

    public TakeAwayOrderListAdapter(Context context) {
        super(context, R.layout.item_takeaway_order_list);
    }

    /**
     * Status codes 1-7 as the takeaway order detail page names them.
     */
    private String getStatusText(int status) {
        // Any code outside 1-7 gives an empty tag, so a recycled row never keeps the previous
        // order's status.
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

    @Override
    protected HolderView newHolder(View row) {
        HolderView holderView = new HolderView();
        holderView.ivImage = (ImageView) row.findViewById(R.id.iv_image);
        holderView.tvStoreName = (TextView) row.findViewById(R.id.tv_store_name);
        holderView.tvTag = (TextView) row.findViewById(R.id.tv_tag);
        holderView.tvBuyNum = (TextView) row.findViewById(R.id.tv_buy_num);
        holderView.tvBuyPrice = (TextView) row.findViewById(R.id.tv_buy_price);
        holderView.tvTime = (TextView) row.findViewById(R.id.tv_time);
        return holderView;
    }

    @Override
    protected void bind(HolderView holderView, TakeAwayOrderListData.DataBean bean, int position) {
        // Relative logo paths are resolved against the takeaway host, as on the takeaway pages.
        String imageUrl = bean.getStore_logo();
        // A value starting with "http" (so also "https") is used as is. An empty value is left
        // empty and gets no prefix.
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http")) {
            imageUrl = "http://app.takeaway.example/" + imageUrl;
        }
        // A failure while starting the image load is printed, and the texts below are still bound.
        try {
            Glide.with(context).load(imageUrl).placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(holderView.ivImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holderView.tvStoreName.setText(TextUtils.isEmpty(bean.getStore_name()) ? "" : bean.getStore_name());
        // The status text is set on every bind, including the empty default, so a recycled row
        // never keeps another order's status.
        holderView.tvTag.setText(getStatusText(bean.getStatus()));
        // A missing count or amount shows as "0". An order with no goodsTotal reads "商品数量：0", and
        // pay_money "12" reads "实付金额：12元".
        holderView.tvBuyNum.setText("商品数量：" + (TextUtils.isEmpty(bean.getGoodsTotal()) ? "0" : bean.getGoodsTotal()));
        holderView.tvBuyPrice.setText("实付金额：" + (TextUtils.isEmpty(bean.getPay_money()) ? "0" : bean.getPay_money()) + "元");
        holderView.tvTime.setText("下单时间：" + (TextUtils.isEmpty(bean.getCreation_time()) ? "" : bean.getCreation_time()));
    }

    /**
     * Holds the six views that newHolder looks up once per inflated row.
     */
    class HolderView {
        ImageView ivImage;
        TextView tvStoreName, tvTag, tvBuyNum, tvBuyPrice, tvTime;
    }
}
