/*
 * Shows a store's goods as rows with an image, a name, the current price and a struck-through
 * original price, bound to a TakeAwayDetailActivity that owns the cart. Each row's buttons act on
 * the goods bean itself. The reduce button lowers the bean's buyNum, redraws the list and asks the
 * activity to refresh the cart. The add button opens the shared ChooseFoodsTypeDialog for that
 * bean; once the dialog calls back with the chosen content, it hands the content and the bean to
 * notifyFoodCartWithTypeAdd and then calls notifyCart. setData replaces the list reference and
 * redraws.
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
import jalnolix.com.nahaor.ui.main.data.TakeawayStoreInfoData;
import jalnolix.com.nahaor.ui.main.details.takeaway.ChooseFoodsTypeDialog;
import jalnolix.com.nahaor.ui.main.details.takeaway.TakeAwayDetailActivity;

public class TakeAwayFoodsAdapter extends BaseAdapter {
    /**
     * Null until setData is called; getCount reports no rows meanwhile.
     */
    private List<TakeawayStoreInfoData.DataBean.GetStoreGoodsBean> list;


    private final TakeAwayDetailActivity businessDetailActivity;
    /**
     * Created once in the constructor and shared by every row's add button; each show call passes
     * the bean of the tapped row.
     */
    private final ChooseFoodsTypeDialog chooseFoodsTypeDialog;

    public TakeAwayFoodsAdapter(TakeAwayDetailActivity businessDetailActivity) {
        this.businessDetailActivity = businessDetailActivity;
        chooseFoodsTypeDialog = new ChooseFoodsTypeDialog(businessDetailActivity);
    }

    public void setData(List<TakeawayStoreInfoData.DataBean.GetStoreGoodsBean> list) {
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
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, and getItemId returns the same number
        // as the row id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHoler holder;
        // A fresh row is inflated and its seven views looked up once; recycled rows get them back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(businessDetailActivity).inflate(R.layout.item_goods_store, null);
            holder = new ItemHoler();
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.ivAdd = (ImageView) convertView.findViewById(R.id.iv_add);
            holder.ivReduce = (ImageView) convertView.findViewById(R.id.iv_reduce);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tvOriginal = (TextView) convertView.findViewById(R.id.tv_original_price);
            convertView.setTag(holder);
        } else {
            holder = (ItemHoler) convertView.getTag();
        }


        // Final so the click listeners below can capture this row's bean; they change the bean
        // itself, not a copy.
        final TakeawayStoreInfoData.DataBean.GetStoreGoodsBean goodDetail = list.get(position);

        // Relative image paths are resolved against the server root
        String imageUrl = goodDetail.getGoods_img();
        // Any path starting with http, including https, is kept as it is. A path such as
        // "img/a.jpg" gets the server root prepended, while a null or empty path is passed to
        // Glide unchanged.
        if (!TextUtils.isEmpty(goodDetail.getGoods_img()) && !goodDetail.getGoods_img().startsWith("http")) {
            imageUrl = "http://app.takeaway.example/" + goodDetail.getGoods_img();
        }

        // Glide.with throws when the activity is already destroyed; catching it lets the row still
        // show its texts without an image.
        try {
            Glide.with(businessDetailActivity).load(imageUrl).placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(holder.iv);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty name shows as blank rather than as the text null.
        holder.tvName.setText(!TextUtils.isEmpty(goodDetail.getGoods_name()) ? goodDetail.getGoods_name() : "");
        holder.tvPrice.setText("现价 : ￥" + goodDetail.getPrevailing_price());
        holder.tvOriginal.setText("原价 : " + goodDetail.getOriginal_price());

        // Applies to the TextView's own paint, so repeating it on every bind keeps the original
        // price crossed out.
        holder.tvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        if (goodDetail.getBuyNum() > 0) {
            holder.ivReduce.setVisibility(View.GONE);
            holder.tvNum.setVisibility(View.GONE);
            holder.tvNum.setText("" + goodDetail.getBuyNum());
        } else {
            holder.ivReduce.setVisibility(View.GONE);
            holder.tvNum.setVisibility(View.GONE);
        }

        // Listeners are set anew on every bind so that a recycled row acts on its current bean.
        holder.ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps buyNum from going below zero; e.g. at 1 a tap sets it to 0, and
                // a further tap returns here without any redraw.
                if (goodDetail.getBuyNum() < 1) {
                    return;
                }

                // The bean is changed first so that the redraw and the activity's cart refresh
                // that follow both see the new count.
                goodDetail.setBuyNum(goodDetail.getBuyNum() - 1);
                notifyDataSetChanged();
                businessDetailActivity.notifyCart();
            }
        });


        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add path does not touch buyNum here; the count change is left to the
                // activity, which receives the content string chosen in the dialog together with
                // the bean.
                chooseFoodsTypeDialog.show(new ChooseFoodsTypeDialog.TakeAwayTypeSelectListener() {
                    @Override
                    public void onCallBack(String content) {

                        businessDetailActivity.notifyFoodCartWithTypeAdd(content, goodDetail);
                        businessDetailActivity.notifyCart();
                    }
                }, goodDetail);


            }
        });


        return convertView;
    }

    /**
     * Caches the row's views so that recycled rows skip findViewById.
     */
    private class ItemHoler {
        public ImageView iv;
        public TextView tvName;
        public TextView tvPrice;
        public TextView tvNum;
        public TextView tvOriginal;
        public ImageView ivReduce;
        public ImageView ivAdd;
    }
}
