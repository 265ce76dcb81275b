/*
 * Shows nearby stores as rows with a logo, name, category, distance and a row of label chips.
 * setData swaps in the list and redraws. getView reuses rows through a holder kept in the view tag
 * and loads the logo with Glide, first turning relative paths into full URLs. It clears and
 * rebuilds the chip row on every bind from the comma-separated labels string.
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
import jalnolix.com.nahaor.ui.main.data.BusinessRandomData;
import jalnolix.com.nahaor.views.filter.util.UIUtil;

public class BusinessNearAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setData is called. Until then getCount returns 0, so getView is never asked for a
     * row.
     */
    private List<BusinessRandomData.DataBean.ListBean> mDataBeans;

    public BusinessNearAdapter(Context context) {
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
        HolderView mHolderView;
        View view = convertView;
        if (view == null) {
            mHolderView = new HolderView();
            // Inflated without a parent, so the XML root's layout_ attributes are ignored. The
            // holder is created only here and reattached through setTag for recycled rows.
            view = LayoutInflater.from(context).inflate(R.layout.item_near_business, null);

            mHolderView.tvName = view.findViewById(R.id.tv_name);
            mHolderView.llt_tags = view.findViewById(R.id.llt_tags);
            mHolderView.ivImage = view.findViewById(R.id.iv_iamge);
            mHolderView.tvType = view.findViewById(R.id.tv_type);
            mHolderView.tvPrice = view.findViewById(R.id.tv_price);
            mHolderView.tvDistance = view.findViewById(R.id.tv_distance);
            mHolderView.tvSellOut = view.findViewById(R.id.tv_sell_out);
            view.setTag(mHolderView);
        } else {
            mHolderView = (HolderView) view.getTag();
        }

        // Safe for any position the list requests, since getCount returned this list's size.
        BusinessRandomData.DataBean.ListBean listBean = mDataBeans.get(position);

        mHolderView.tvName.setText(listBean.getStore_name());
        mHolderView.tvType.setText(listBean.getClassify());
        mHolderView.tvDistance.setText(listBean.getDistance());

        String imageUrl = listBean.getStore_logo();
        if (!TextUtils.isEmpty(listBean.getStore_logo()) && !listBean.getStore_logo().startsWith("http")) {
            imageUrl = "http://img.example/" + listBean.getStore_logo();
        }

        // default_temp serves as both placeholder and error image, so it shows while loading and
        // when the load fails.
        Glide.with(context).load(imageUrl).placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(mHolderView.ivImage);


        // Cleared first because a recycled row still holds the previous store's chips.
        mHolderView.llt_tags.removeAllViews();
        // Any exception while building chips ends the chip row early; chips already added stay,
        // and the row is still returned.
        try {
            if (!TextUtils.isEmpty(listBean.getLabels())) {
                // Empty pieces between commas, as in "a,,b", stay in the array and are skipped
                // below without counting toward the limit.
                String[] labels = listBean.getLabels().split(",");
                // Show at most three tags, then a trailing "..." tag
                for (int j = 0; j < labels.length; j++) {
                    if (!TextUtils.isEmpty(labels[j])) {
                        // The child count equals the real chips added so far. When the fourth
                        // non-empty label arrives, an overflow chip is added and the loop stops.
                        // So "a,b,c,d,e" shows a, b, c, "...", while "a,b,c" shows no overflow
                        // chip.
                        if (mHolderView.llt_tags.getChildCount() == 3) {
                            TextView tagItem = (TextView) View.inflate(context, R.layout.item_tag_business, null);
                            tagItem.setText("...");
                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The overflow chip gets the same left margin as the label chips, so
                            // the spacing stays uniform.
                            linearParams.leftMargin = UIUtil.dp(context, 5);
                            mHolderView.llt_tags.addView(tagItem, linearParams);
                            break;
                        }
                        TextView tagItem = (TextView) View.inflate(context, R.layout.item_tag_business, null);
                        tagItem.setText(labels[j]);
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        linearParams.leftMargin = UIUtil.dp(context, 5);
                        mHolderView.llt_tags.addView(tagItem, linearParams);
                    }
                }

            }
        } catch (Exception e) {

        }


        return view;
    }

    /**
     * Holds the row's child views so the lookups run once per inflated row.
     */
    class HolderView {
        LinearLayout llt_tags;
        ImageView ivImage;
        TextView tvName, tvType, tvPrice, tvDistance, tvSellOut;

    }

    /**
     * Keeps the caller's list by reference and redraws. Null empties the list view.
     */
    public void setData(List<BusinessRandomData.DataBean.ListBean> mDataBeans) {
        this.mDataBeans = mDataBeans;
        notifyDataSetChanged();
    }
}
