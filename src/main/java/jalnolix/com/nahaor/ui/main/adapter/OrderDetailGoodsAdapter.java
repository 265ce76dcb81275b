/*
 * Shows each goods entry of an order detail as one row, through RowListAdapter's cycle of
 * inflating a row once and binding it every time. setDataBeans hands the list to setData, which
 * keeps it by reference and redraws.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.OrderDetailData;
import jalnolix.com.nahaor.utils.ImageUtil;

/**
 * Goods of one order on the order detail page: picture, name, quantity and unit price.
 */
public class OrderDetailGoodsAdapter extends RowListAdapter<OrderDetailData.DataBeanX.GoodsBean, OrderDetailGoodsAdapter.HolderView> {

    public OrderDetailGoodsAdapter(Context context) {
        super(context, R.layout.item_order_detail_goods);
    }

    public void setDataBeans(List<OrderDetailData.DataBeanX.GoodsBean> dataBeans) {
        setData(dataBeans);
    }

    @Override
    protected HolderView newHolder(View row) {
        HolderView holderView = new HolderView();
        holderView.ivImage = (ImageView) row.findViewById(R.id.iv_image);
        holderView.tvName = (TextView) row.findViewById(R.id.tv_name);
        holderView.tvNum = (TextView) row.findViewById(R.id.tv_num);
        holderView.tvPrice = (TextView) row.findViewById(R.id.tv_price);
        return holderView;
    }

    @Override
    protected void bind(HolderView holderView, OrderDetailData.DataBeanX.GoodsBean bean, int position) {
        // A failure while starting the image load is printed, and the row's texts are still
        // filled.
        try {
            Glide.with(context).load(ImageUtil.getImageUrl(bean.getGoods_img()))
                    .placeholder(R.drawable.default_temp).error(R.drawable.default_temp)
                    .into(holderView.ivImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Missing values get defaults so a recycled row never keeps an old entry's text: an empty
        // name, quantity "1" and price "0", which show as "x1" and "￥0".
        holderView.tvName.setText(TextUtils.isEmpty(bean.getGoods_name()) ? "" : bean.getGoods_name());
        // A quantity of 3 shows as "x3".
        holderView.tvNum.setText("x" + (TextUtils.isEmpty(bean.getNum()) ? "1" : bean.getNum()));
        holderView.tvPrice.setText("￥" + (TextUtils.isEmpty(bean.getPrevailing_price()) ? "0" : bean.getPrevailing_price()));
    }

    /**
     * Holds the four views that newHolder looks up once per inflated row.
     */
    class HolderView {
        ImageView ivImage;
        TextView tvName, tvNum, tvPrice;
    }
}
