/*
 * Shows nearby-store search results as list rows: setData stores the result list and triggers a
 * redraw, getCount reports its size, and getView binds one store per row. Each row is inflated
 * once, with its child views cached in a HolderView kept as the view's tag, and recycled rows are
 * rebound from that holder. Binding fills the name, category and distance text, loads the store
 * logo with Glide, and rebuilds the row's label chips from a comma-separated string.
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
import jalnolix.com.nahaor.ui.main.data.SearchResultData;
import jalnolix.com.nahaor.views.filter.util.UIUtil;

/**
 * 附近商家 adapter
 */

public class SearchResultAdapter extends BaseAdapter {

    /**
     * Result list supplied through setData; it is null until then, and getCount returns 0 in that
     * case, so the ListView asks getView for no rows.
     */
    private List<SearchResultData.DataBean.ListBean> mDataBeans;
    private Context context;

    public SearchResultAdapter(Context context) {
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
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View item = null;
        HolderView hv = null;
        // Inflates and looks up children only for a fresh row; a recycled convertView already
        // carries the HolderView tag set on an earlier call.
        if (convertView == null) {
            hv = new HolderView();
            item = LayoutInflater.from(context).inflate(R.layout.item_near_business, null);
            hv.tvName = item.findViewById(R.id.tv_name);
            hv.llt_tags = item.findViewById(R.id.llt_tags);
            hv.ivImage = item.findViewById(R.id.iv_iamge);
            hv.tvType = item.findViewById(R.id.tv_type);
            hv.tvPrice = item.findViewById(R.id.tv_price);
            hv.tvDistance = item.findViewById(R.id.tv_distance);
            hv.tvSellOut = item.findViewById(R.id.tv_sell_out);
            item.setTag(hv);
        } else {
            item = convertView;
            hv = (HolderView) item.getTag();
        }

        SearchResultData.DataBean.ListBean listBean = mDataBeans.get(position);
        hv.tvName.setText(listBean.getStore_name());
        hv.tvType.setText(listBean.getClassify());
        hv.tvDistance.setText(listBean.getDistance());

        // Relative logo paths get the fixed base URL prepended; values already starting with
        // "http" and empty or null values are passed on unchanged. For example "logo/1.png"
        // becomes the base URL followed by "logo/1.png".
        String logoPath = listBean.getStore_logo();
        if (!TextUtils.isEmpty(logoPath) && !logoPath.startsWith("http")) {
            logoPath = "http://app.mall.example/" + logoPath;
        }

        Glide.with(context)
                .load(logoPath)
                .placeholder(R.drawable.default_temp)
                .error(R.drawable.default_temp)
                .into(hv.ivImage);

        // A recycled row still holds the chips of the item it showed before, so they are cleared
        // here; without this, labels would pile up across binds.
        hv.llt_tags.removeAllViews();
        try {
            if (!TextUtils.isEmpty(listBean.getLabels())) {
                String[] tagStrs = listBean.getLabels().split(",");
                // Empty pieces from the split are skipped. With labels "a,,b,c,d" the chips a, b
                // and c are added; at d the count is already 3, so one "..." chip is added and the
                // loop stops. Exactly three non-empty labels give no "..." chip.
                for (int i = 0; i < tagStrs.length; i++) {
                    if (!TextUtils.isEmpty(tagStrs[i])) {
                        if (hv.llt_tags.getChildCount() == 3) {
                            TextView tvTag = (TextView) View.inflate(context, R.layout.item_tag_business, null);
                            tvTag.setText("...");
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // 5 dp left margin, converted to pixels for this screen by UIUtil.dp.
                            params.leftMargin = UIUtil.dp(context, 5);
                            hv.llt_tags.addView(tvTag, params);
                            break;
                        }
                        TextView tvTag = (TextView) View.inflate(context, R.layout.item_tag_business, null);
                        tvTag.setText(tagStrs[i]);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.leftMargin = UIUtil.dp(context, 5);
                        hv.llt_tags.addView(tvTag, params);
                    }
                }
            }
        } catch (Exception e) {

        }
        return item;
    }

    /**
     * Cached child views of one row, so rebinding avoids repeated findViewById lookups.
     */
    class HolderView {
        TextView tvName;
        LinearLayout llt_tags;
        ImageView ivImage;
        TextView tvType;
        TextView tvPrice;
        TextView tvDistance;
        TextView tvSellOut;
    }

    /**
     * Keeps the given list reference itself and asks the ListView to rebind every visible row.
     */
    public void setData(List<SearchResultData.DataBean.ListBean> mDataBeans) {
        this.mDataBeans = mDataBeans;
        notifyDataSetChanged();
    }


}
