/*
 * Shows goods entries that already carry a chosen type, hosted by either a TakeAwayDetailActivity
 * or a FoodsDetailActivity. Each row has an image, the name with the type in brackets, the prices
 * and a count. The runtime class of the host decides what the add and reduce buttons do. Both host
 * types get notifyFoodCartWithTypeAdd or notifyFoodCartWithTypeReduce with the bean's own selected
 * type, followed by notifyCart. For a FoodsDetailActivity host, a TakeAwayCartEvent is also posted
 * on the default EventBus first. Cart counts are changed by the host, not here; this adapter only
 * reads them when drawing.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.app.Activity;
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
import jalnolix.com.nahaor.im.beans.TakeAwayCartEvent;
import jalnolix.com.nahaor.ui.main.data.TakeawayStoreInfoData;
import jalnolix.com.nahaor.ui.main.details.takeaway.ChooseFoodsTypeDialog;
import jalnolix.com.nahaor.ui.main.details.takeaway.FoodsDetailActivity;
import jalnolix.com.nahaor.ui.main.details.takeaway.TakeAwayDetailActivity;

import org.greenrobot.eventbus.EventBus;

public class TakeAwayFoodsWithTypeAdapter extends BaseAdapter {
    /**
     * Null until setData is called; getCount reports no rows meanwhile.
     */
    private List<TakeawayStoreInfoData.DataBean.GetStoreGoodsBean> list;


    private final ChooseFoodsTypeDialog chooseFoodsTypeDialog;

    public TakeAwayFoodsWithTypeAdapter(Activity activity) {
        this.activity = activity;
        chooseFoodsTypeDialog = new ChooseFoodsTypeDialog(activity);
    }

    /**
     * The host activity serves as the context for inflating rows and for Glide, and its class
     * chooses the click behaviour. With any other activity class, add and reduce taps do nothing.
     */
    private Activity activity;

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
        // Returns the position boxed as an Integer; getItemId likewise returns the position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHoler holder;
        // A fresh row is inflated and its views looked up once; recycled rows get them back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_goods_store, null);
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


        // Final so the click listeners capture this row's bean, including its selected type.
        final TakeawayStoreInfoData.DataBean.GetStoreGoodsBean goodDetail = list.get(position);

        // Relative image paths are resolved against the server root
        String imageUrl = goodDetail.getGoods_img();
        // A path starting with http or https is kept as it is. A path such as "img/a.jpg" is
        // prefixed with the server root, and a null or empty path goes to Glide unchanged.
        if (!TextUtils.isEmpty(goodDetail.getGoods_img()) && !goodDetail.getGoods_img().startsWith("http")) {
            imageUrl = "http://app.takeaway.example/" + goodDetail.getGoods_img();
        }

        // Glide.with throws for an already destroyed activity; the catch keeps the row's texts
        // drawn without an image.
        try {
            Glide.with(activity).load(imageUrl).placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(holder.iv);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // E.g. the name "Rice" with the type "Large" reads "Rice(Large)"; a null or empty name
        // blanks the whole label even when a type is set.
        holder.tvName.setText(!TextUtils.isEmpty(goodDetail.getGoods_name()) ? goodDetail.getGoods_name() + "(" + goodDetail.getSelectType() + ")" : "");
        holder.tvPrice.setText("现价 : ￥" + goodDetail.getPrevailing_price());
        holder.tvOriginal.setText("原价 : " + goodDetail.getOriginal_price());

        holder.tvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Visibility is decided by getBuyNum, while the number shown comes from getBuyNumWithType.
        if (goodDetail.getBuyNum() > 0) {
            holder.ivReduce.setVisibility(View.VISIBLE);
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvNum.setText("" + goodDetail.getBuyNumWithType());
        } else {
            // Hiding is explicit because a recycled row may still show the count of an earlier
            // item.
            holder.ivReduce.setVisibility(View.GONE);
            holder.tvNum.setVisibility(View.GONE);
        }

        // There is no lower-bound check here. The reduce button is visible only while getBuyNum is
        // above zero, and the actual decrement happens in the host.
        holder.ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both type checks run as separate ifs; each host gets the bean with its own
                // selected type and then refreshes the cart.
                if (activity instanceof TakeAwayDetailActivity) {
                    ((TakeAwayDetailActivity) activity).notifyFoodCartWithTypeReduce(goodDetail.getSelectType(), goodDetail);
                    ((TakeAwayDetailActivity) activity).notifyCart();
                }

                if (activity instanceof FoodsDetailActivity) {
                    // The event carries action code 2 for reduce and is posted before the host
                    // updates its own cart.
                    EventBus.getDefault().post(new TakeAwayCartEvent(goodDetail.getSelectType(), goodDetail, 2));
                    ((FoodsDetailActivity) activity).notifyFoodCartWithTypeReduce(goodDetail.getSelectType(), goodDetail);
                    ((FoodsDetailActivity) activity).notifyCart();
                }
            }
        });


        // Unlike TakeAwayFoodsAdapter, adding reuses the bean's existing selected type instead of
        // opening the type dialog.
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (activity instanceof TakeAwayDetailActivity) {
                    ((TakeAwayDetailActivity) activity).notifyFoodCartWithTypeAdd(goodDetail.getSelectType(), goodDetail);
                    ((TakeAwayDetailActivity) activity).notifyCart();
                }

                if (activity instanceof FoodsDetailActivity) {
                    // Action code 1 marks an add in the posted TakeAwayCartEvent.
                    EventBus.getDefault().post(new TakeAwayCartEvent(goodDetail.getSelectType(),goodDetail,1));
                    ((FoodsDetailActivity) activity).notifyFoodCartWithTypeAdd(goodDetail.getSelectType(), goodDetail);
                    ((FoodsDetailActivity) activity).notifyCart();
                }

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
