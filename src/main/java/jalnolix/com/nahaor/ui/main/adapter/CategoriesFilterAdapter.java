/*
 * Renders category-filter result stores with the store row layout: logo, name, category, distance
 * and up to three label chips plus an overflow chip. setData replaces the list and redraws. Each
 * bind reuses the row's holder from the view tag, resolves a relative logo path to a full URL for
 * Glide, and rebuilds the chips from the labels string.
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
import jalnolix.com.nahaor.ui.main.data.FilterCategoriesData;
import jalnolix.com.nahaor.views.filter.util.UIUtil;

public class CategoriesFilterAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null before setData; getCount then reports zero rows, so getView never reads it while it is
     * null.
     */
    private List<FilterCategoriesData.DataBean.ListBean> mDataBeans;

    public CategoriesFilterAdapter(Context context) {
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
            // Only new rows are inflated, with no parent, so the root's XML layout_ attributes do
            // not apply. Recycled rows take their holder from the tag.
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

        // The position is always below getCount, which is this list's size.
        FilterCategoriesData.DataBean.ListBean listBean = mDataBeans.get(position);

        mHolderView.tvName.setText(listBean.getStore_name());
        mHolderView.tvType.setText(listBean.getClassify());
        mHolderView.tvDistance.setText(listBean.getDistance());

        String imageUrl = listBean.getStore_logo();
        if (!TextUtils.isEmpty(listBean.getStore_logo()) && !listBean.getStore_logo().startsWith("http")) {
            imageUrl = "http://img.example/" + listBean.getStore_logo();
        }

        // The same default_temp drawable covers both the loading state and a failed load.
        Glide.with(context).load(imageUrl).placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(mHolderView.ivImage);


        // Removing old chips first keeps a recycled row from showing the previous entry's labels.
        mHolderView.llt_tags.removeAllViews();
        // An exception anywhere in the chip building is swallowed. The row keeps the chips added
        // before it and still renders.
        try {
            if (!TextUtils.isEmpty(listBean.getLabels())) {
                // Pieces left empty by adjacent commas are skipped below and do not count toward
                // the three-chip limit.
                String[] labels = listBean.getLabels().split(",");
                // Show at most three tags, then a trailing "..." tag
                for (int j = 0; j < labels.length; j++) {
                    if (!TextUtils.isEmpty(labels[j])) {
                        // The count reaches 3 only after three real chips. The next non-empty
                        // label becomes "..." and ends the loop, so "x,y,z,w" shows x, y, z,
                        // "...".
                        if (mHolderView.llt_tags.getChildCount() == 3) {
                            TextView tagItem = (TextView) View.inflate(context, R.layout.item_tag_business, null);
                            tagItem.setText("...");
                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Every chip, including the overflow one, gets the same left margin.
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
     * Caches the child views found at inflation.
     */
    class HolderView {
        LinearLayout llt_tags;
        ImageView ivImage;
        TextView tvName, tvType, tvPrice, tvDistance, tvSellOut;

    }

    /**
     * Stores the caller's list reference and triggers a redraw.
     */
    public void setData(List<FilterCategoriesData.DataBean.ListBean> mDataBeans) {
        this.mDataBeans = mDataBeans;
        notifyDataSetChanged();
    }
}
