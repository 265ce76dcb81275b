/*
 * Shows saved stores with logo, name, category and label chips, and adds a per-row select box used
 * in an edit mode. toggleEditState shows or hides every row's box. Each row's selection is stored
 * on its bean, and tapping the box flips the flag, redraws and asks the hosting
 * CollectionsActivity to update its select-all state. Rows are reused through a holder in the view
 * tag, and the chips are rebuilt on every bind.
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
import jalnolix.com.nahaor.ui.main.data.CollectionsData;
import jalnolix.com.nahaor.ui.main.mine.collection.CollectionsActivity;
import jalnolix.com.nahaor.views.filter.util.UIUtil;

public class CollectionsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared by all rows: true shows every row's select box and false hides it.
     */
    private boolean mIsEditState = false;
    private List<CollectionsData.DataBean.ListBean> mDataBeans;

    public CollectionsAdapter(Context context) {
        this.context = context;

    }

    /**
     * Redraws so that visible rows pick up the new mode at once.
     */
    public void toggleEditState(boolean isEditState) {
        mIsEditState = isEditState;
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
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView mHolderView ;
        View view = convertView;
        if (view == null) {
            mHolderView = new HolderView();
            // New rows only; without a parent, the root's XML layout_ attributes are dropped.
            view = LayoutInflater.from(context).inflate(R.layout.item_near_business, null);

            mHolderView.tvName = view.findViewById(R.id.tv_name);
            mHolderView.llt_tags = view.findViewById(R.id.llt_tags);
            mHolderView.ivImage = view.findViewById(R.id.iv_iamge);
            mHolderView.tvType = view.findViewById(R.id.tv_type);
            mHolderView.tvPrice = view.findViewById(R.id.tv_price);
            mHolderView.tvDistance = view.findViewById(R.id.tv_distance);
            mHolderView.tvSellOut = view.findViewById(R.id.tv_sell_out);
            mHolderView.cb = view.findViewById(R.id.cb);
            view.setTag(mHolderView);
        } else {
            mHolderView = (HolderView) view.getTag();
        }

        // Visibility is reset on every bind, so recycled rows follow the current mode.
        mHolderView.cb.setVisibility(mIsEditState ? View.VISIBLE : View.GONE);

        // Declared final so the click listener below can capture this row's bean.
        final CollectionsData.DataBean.ListBean listBean = mDataBeans.get(position);

        mHolderView.tvName.setText(listBean.getStore_name());
        // The selected state is read from the bean rather than kept in the view, so it survives
        // scrolling and row recycling.
        mHolderView.cb.setSelected(listBean.isSelect());
        mHolderView.tvType.setText(listBean.getClassify());
        // Flips the bean's flag, redraws every row and then notifies the hosting screen. The cast
        // requires context to be a CollectionsActivity, or the click throws ClassCastException.
        mHolderView.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listBean.setSelect(!listBean.isSelect());
                notifyDataSetChanged();
                ((CollectionsActivity)context).notifyIsSelectAll();
            }
        });
        String imageUrl = listBean.getStore_logo();
        if (!TextUtils.isEmpty(listBean.getStore_logo()) && !listBean.getStore_logo().startsWith("http")) {

            imageUrl = "http://img.example/" + listBean.getStore_logo();
        }
        // default_temp shows while the image loads and again if the load fails.
        Glide.with(context).load(imageUrl).placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(mHolderView.ivImage);

        // Cleared first because a recycled row still holds the previous store's chips.
        mHolderView.llt_tags.removeAllViews();
        // Any exception while adding chips is swallowed; the chips added so far stay and the row
        // still renders.
        try {
            if (!TextUtils.isEmpty(listBean.getLabels())) {
                // Empty pieces from repeated commas stay in the array and are skipped without
                // counting toward the limit.
                String[] labels = listBean.getLabels().split(",");

                // Show at most three tags, then a trailing "..." tag
                for (int j = 0; j < labels.length; j++) {
                    if (!TextUtils.isEmpty(labels[j])) {
                        // After three real chips, the next non-empty label becomes a single "..."
                        // chip and the loop stops. So "a,b,c,d" shows a, b, c, "...", and "a,b,c"
                        // has no overflow chip.
                        if (mHolderView.llt_tags.getChildCount() == 3) {
                            TextView tagItem = (TextView) View.inflate(context, R.layout.item_tag_business, null);
                            tagItem.setText("...");
                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The overflow chip shares the label chips' left margin.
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
     * cb is an ImageView that shows selection through its selected state rather than a checked
     * state.
     */
    class HolderView {
        LinearLayout llt_tags;
        ImageView ivImage,cb;
        TextView tvName, tvType, tvPrice, tvDistance, tvSellOut;

    }

    /**
     * Keeps the caller's list by reference, so the select flags set by taps are written onto these
     * same beans.
     */
    public void setData(List<CollectionsData.DataBean.ListBean> mDataBeans) {
        this.mDataBeans = mDataBeans;
        notifyDataSetChanged();
    }
}
