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
import jalnolix.com.nahaor.ui.main.data.OrderDetailData;
import jalnolix.com.nahaor.utils.ImageUtil;

/**
 * Goods of one order on the order detail page: picture, name, quantity and unit price.
 */
public class OrderDetailGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<OrderDetailData.DataBeanX.GoodsBean> mDataBeans;

    public OrderDetailGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null gives zero rows. The list is kept by reference, not copied.
     */
    public void setDataBeans(List<OrderDetailData.DataBeanX.GoodsBean> dataBeans) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_goods, null);
            holderView.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            holderView.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holderView.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holderView.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        OrderDetailData.DataBeanX.GoodsBean bean = mDataBeans.get(position);
        try {
            Glide.with(context).load(ImageUtil.getImageUrl(bean.getGoods_img()))
                    .placeholder(R.drawable.default_temp).error(R.drawable.default_temp)
                    .into(holderView.ivImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holderView.tvName.setText(TextUtils.isEmpty(bean.getGoods_name()) ? "" : bean.getGoods_name());
        // A quantity of 3 shows as "x3".
        holderView.tvNum.setText("x" + (TextUtils.isEmpty(bean.getNum()) ? "1" : bean.getNum()));
        holderView.tvPrice.setText("￥" + (TextUtils.isEmpty(bean.getPrevailing_price()) ? "0" : bean.getPrevailing_price()));
        return convertView;
    }

    class HolderView {
        ImageView ivImage;
        TextView tvName, tvNum, tvPrice;
    }
}
