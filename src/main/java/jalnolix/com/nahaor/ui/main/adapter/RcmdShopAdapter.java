/*
 * Lists recommended stores with logo, name, category and up to three tag chips, followed by an
 * ellipsis chip when more remain. setData swaps in the list and redraws. getView loads the logo
 * through Glide, using a default image while loading and on failure. It also rebuilds the tag row
 * from a comma-separated labels string on each bind.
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
import jalnolix.com.nahaor.ui.main.data.RcmdShopData;
import jalnolix.com.nahaor.views.filter.util.UIUtil;

public class RcmdShopAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setData runs; getCount reports zero meanwhile.
     */
    private List<RcmdShopData.DataBean.ListBean> mDataBeans;
    public RcmdShopAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (mDataBeans != null)
            return mDataBeans.size();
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

        HolderView holderView = null;
        if (convertView == null) {
            holderView = new HolderView();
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
        RcmdShopData.DataBean.ListBean bean = mDataBeans.get(position);
        holderView.tvName.setText(bean.getStore_name());
        holderView.tvType.setText(bean.getClassify());
        // Distance text is cleared on every bind, so a recycled row shows none.
        holderView.tvDistance.setText("");

        String imageUrl = "";
        // A non-empty logo that doesn't start with http is treated as a relative path and gets the
        // fixed host base prepended. Absolute URLs and empty or null values pass through
        // unchanged.
        if (!TextUtils.isEmpty(bean.getStore_logo()) && !bean.getStore_logo().startsWith("http")) {
            imageUrl = "http://app.example/" + bean.getStore_logo();
        } else {
            imageUrl = bean.getStore_logo();
        }

        // Placeholder and error both use default_temp, so the row shows that image while loading
        // or if the load fails.
        Glide.with(context).load(imageUrl).placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(holderView.ivImage);
        // Clearing first keeps chips from a recycled row from piling up with the new ones.
        holderView.llt_tags.removeAllViews();
        // Any error while building chips is caught and dropped, leaving the chips added up to that
        // point.
        try {
            if (!TextUtils.isEmpty(bean.getLabels())) {
                // Example: for labels "a,,b,c,d", the loop adds a, skips the empty entry and adds
                // b and c. At d it finds three children, adds a "..." chip and stops. Exactly
                // three tags add no ellipsis, because the loop ends first.
                String[] tags = bean.getLabels().split(",");
                for (int i = 0; i < tags.length; i++) {
                    if (!TextUtils.isEmpty(tags[i])) {
                        // The count check comes before adding, so at most three real chips plus
                        // one ellipsis are shown.
                        if (holderView.llt_tags.getChildCount() == 3) {
                            TextView tv = (TextView) View.inflate(context, R.layout.item_tag_business, null);
                            tv.setText("...");
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Each chip gets a left margin of 5 dp, converted to pixels for this
                            // screen.
                            params.leftMargin = UIUtil.dp(context, 5);
                            holderView.llt_tags.addView(tv, params);
                            break;
                        }
                        TextView tv = (TextView) View.inflate(context, R.layout.item_tag_business, null);
                        tv.setText(tags[i]);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.leftMargin = UIUtil.dp(context, 5);
                        holderView.llt_tags.addView(tv, params);
                    }

                }

            }
        } catch (Exception e) {
        }


        return convertView;
    }

    /**
     * Keeps the given list by reference and redraws.
     */
    public void setData(List<RcmdShopData.DataBean.ListBean> listBeen) {
        this.mDataBeans = listBeen;
        notifyDataSetChanged();
    }

    class HolderView {
        ImageView ivImage;
        TextView tvName;
        TextView tvType;
        LinearLayout llt_tags;
        TextView tvPrice;
        TextView tvDistance;
        TextView tvSellOut;
    }

}
