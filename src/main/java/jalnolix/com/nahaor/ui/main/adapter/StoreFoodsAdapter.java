/*
 * Lists a take-away store's goods with plus and minus buttons that change each item's buy count.
 * setData stores the list, and getView binds image, name, current and original price, showing the
 * count and minus button only when the count is above zero. The click handlers change the count on
 * the list's own bean, redraw the list so visibility follows the new count, then call
 * TakeAwayDetailActivity.notifyCart so the host can refresh its cart. The host activity is both
 * the Context for inflation and Glide and the receiver of these cart notifications.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.graphics.Paint;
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
import jalnolix.com.nahaor.ui.main.data.StoreGoodsData;
import jalnolix.com.nahaor.ui.main.details.takeaway.TakeAwayDetailActivity;

/**
 * 店铺商品 adapter
 */
public class StoreFoodsAdapter extends BaseAdapter {

    /**
     * Goods list from setData; while it is null, getCount returns 0.
     */
    private List<StoreGoodsData.DataBean.ListBean> list;
    private TakeAwayDetailActivity businessDetailActivity;

    public StoreFoodsAdapter(TakeAwayDetailActivity businessDetailActivitys) {
        this.businessDetailActivity = businessDetailActivitys;
    }

    public void setData(List<StoreGoodsData.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ItemHoler holer;
        if (view == null) {
            view = LayoutInflater.from(businessDetailActivity).inflate(R.layout.item_goods_store, null);
            holer = new ItemHoler();
            holer.iv = (ImageView) view.findViewById(R.id.iv_image);
            holer.ivAdd = (ImageView) view.findViewById(R.id.iv_add);
            holer.ivReduce = (ImageView) view.findViewById(R.id.iv_reduce);
            holer.tvName = (TextView) view.findViewById(R.id.tv_name);
            holer.tvPrice = (TextView) view.findViewById(R.id.tv_price);
            holer.tvNum = (TextView) view.findViewById(R.id.tv_num);
            holer.tvOriginal = (TextView) view.findViewById(R.id.tv_original_price);
            view.setTag(holer);
        } else {
            holer = (ItemHoler) view.getTag();
        }

        // Captured by the click listeners below, which change this same bean object, so the count
        // stays with the item across redraws.
        final StoreGoodsData.DataBean.ListBean goodDetail = list.get(i);
        String path = goodDetail.getGoods_img();
        // Relative image paths get the fixed base URL prepended; paths starting with "http" and
        // empty ones are kept as given.
        if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
            path = "http://app.mall.example/" + path;
        }

        // Exceptions thrown while starting the Glide load are printed so the rest of the row still
        // binds.
        try {
            Glide.with(businessDetailActivity)
                    .load(path)
                    .placeholder(R.drawable.default_temp)
                    .error(R.drawable.default_temp)
                    .into(holer.iv);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows an empty string when the name is empty or null.
        holer.tvName.setText(!TextUtils.isEmpty(goodDetail.getGoods_name()) ? goodDetail.getGoods_name() + "" : "");
        holer.tvPrice.setText("现价 : ￥" + goodDetail.getPrevailing_price());
        holer.tvOriginal.setText("原价 : " + goodDetail.getOriginal_price());
        // Applied on every bind so fresh and recycled rows alike show the original price struck
        // through.
        holer.tvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线

        // A count of 2 shows "2" with the minus button; a count of 0 or less hides both.
        if (goodDetail.getBuyNum() > 0) {
            holer.ivReduce.setVisibility(View.VISIBLE);
            holer.tvNum.setVisibility(View.VISIBLE);
            holer.tvNum.setText(goodDetail.getBuyNum() + "");
        } else {
            holer.ivReduce.setVisibility(View.GONE);
            holer.tvNum.setVisibility(View.GONE);
        }

        // Listeners are set again on each bind so a recycled row acts on its current item, not the
        // one it showed before.
        holer.ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Count first, then redraw, then the cart call, so the host reads the updated
                // count.
                goodDetail.setBuyNum(goodDetail.getBuyNum() - 1);
                notifyDataSetChanged();
                businessDetailActivity.notifyCart();
            }
        });

        holer.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodDetail.setBuyNum(goodDetail.getBuyNum() + 1);
                notifyDataSetChanged();
                businessDetailActivity.notifyCart();
            }
        });
        return view;
    }

    private class ItemHoler {
        public ImageView iv;
        public TextView tvName;
        public TextView tvPrice;
        public TextView tvOriginal;
        public TextView tvNum;
        public ImageView ivReduce;
        public ImageView ivAdd;
    }

}
