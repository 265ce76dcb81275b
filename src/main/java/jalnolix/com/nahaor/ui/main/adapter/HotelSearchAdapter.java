/*
 * Lists hotels from a search result as rows with name, classification, distance, logo and up to
 * three label tags. setData swaps in the result list and redraws. getView reuses row views through
 * a HolderView kept in the tag, resolves the logo URL and loads it with Glide. It then rebuilds
 * the tag strip from the comma-separated labels string.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.HotelSearchData;
import jalnolix.com.nahaor.views.filter.util.UIUtil;

public class HotelSearchAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setData is called. While it is null, getCount returns 0, so getView is not
     * reached.
     */
    private List<HotelSearchData.DataBean.ListBean> mDataBeans;


    public HotelSearchAdapter(Context context) {
        this.context = context;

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            // Each child view is looked up only when a new row view is inflated. Recycled rows
            // take the holder from their tag instead.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_near_business, null);
            holderView.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holderView.llt_tags = (LinearLayout) convertView.findViewById(R.id.llt_tags);
            holderView.ivImage = (ImageView) convertView.findViewById(R.id.iv_iamge);
            holderView.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holderView.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holderView.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
            holderView.tvSellOut = (TextView) convertView.findViewById(R.id.tv_sell_out);

            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        HotelSearchData.DataBean.ListBean result = mDataBeans.get(position);
        holderView.tvName.setText(result.getStore_name());
        holderView.tvType.setText(result.getClassify());
        holderView.tvDistance.setText(result.getDistance());
        // A non-empty logo path that does not start with "http" is treated as relative and
        // prefixed with the fixed media host. An empty or null value, or an absolute URL, is
        // passed to Glide unchanged.
        String store_logo="";
        if (!TextUtils.isEmpty(result.getStore_logo())&&!result.getStore_logo().startsWith("http")){
            store_logo="http://media.example/"+result.getStore_logo();
        }else {
            store_logo=result.getStore_logo();
        }
        // The default image is shown while loading and also if the load fails.
        Glide.with(context) //配置上下文
                .load(store_logo)
                .placeholder(R.drawable.default_temp)
                .error(R.drawable.default_temp)
                .into(holderView.ivImage);

        // Row views are recycled, so the tags of the hotel shown there before are removed before
        // this hotel's tags are added.
        holderView.llt_tags.removeAllViews();
        //添加标签
        try {
            if (!TextUtils.isEmpty(result.getLabels())) {
                String labels[] = result.getLabels().split(",");
                for (int i = 0; i < labels.length; i++) {
                    if (!TextUtils.isEmpty(labels[i])) {
                        // At most three tags are shown. When a fourth non-empty label turns up, an
                        // "..." tag is added and the loop stops. For "a,,b,c,d" the empty entry is
                        // skipped, a, b and c become tags, and d triggers the ellipsis. "a,b,c"
                        // gives three tags and no ellipsis.
                        if (holderView.llt_tags.getChildCount() == 3) {
                            TextView tag_bottoms = (TextView) View.inflate(context, R.layout.item_tag_business, null);
                            tag_bottoms.setText("...");
                            LinearLayout.LayoutParams counter_layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Each tag, including the ellipsis, gets the same left margin from
                            // UIUtil.dp(context, 5).
                            counter_layoutParams.leftMargin = UIUtil.dp(context, 5);
                            holderView.llt_tags.addView(tag_bottoms, counter_layoutParams);
                            break;
                        } else {
                            TextView tag_bottoms = (TextView) View.inflate(context, R.layout.item_tag_business, null);
                            tag_bottoms.setText(labels[i]);
                            LinearLayout.LayoutParams counter_layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            counter_layoutParams.leftMargin = UIUtil.dp(context, 5);
                            holderView.llt_tags.addView(tag_bottoms, counter_layoutParams);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // An exception while building tags is caught by the empty handler above. The row is still
        // returned with whatever tags were added before it.
        return convertView;
    }


    public void setData(List<HotelSearchData.DataBean.ListBean> resutBeans) {
        this.mDataBeans = resutBeans;
        notifyDataSetChanged();
    }

    class HolderView {
        ImageView ivImage;
        TextView tvName;
        TextView tvDistance;
        TextView tvPrice;
        TextView tvType;
        TextView tvSellOut;
        LinearLayout llt_tags;
    }
}
