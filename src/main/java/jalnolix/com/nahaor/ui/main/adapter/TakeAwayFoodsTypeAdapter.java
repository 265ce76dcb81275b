/*
 * Draws a takeaway shop's category column with one row highlighted. The host moves the highlight
 * with setSelectIndex, which redraws the visible rows through bind.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.TakeawayStoreInfoData;

/**
 * Category column of a takeaway shop. Row 0 is the host's synthetic "全部" entry; the row at
 * selectIndex is drawn selected (white background, theme-coloured text).
 */
public class TakeAwayFoodsTypeAdapter extends RowListAdapter<TakeawayStoreInfoData.DataBean.GetClassifyBean, TakeAwayFoodsTypeAdapter.HolderView> {
    /**
     * Starts at 0, so the first row is selected until the host picks another. An index outside the
     * list highlights no row.
     */
    private int selectIndex = 0;

    public TakeAwayFoodsTypeAdapter(Context context) {
        super(context, R.layout.item_takeaway_foods_type);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    protected HolderView newHolder(View row) {
        HolderView holderView = new HolderView();
        holderView.tvName = (TextView) row.findViewById(R.id.tv_name);
        return holderView;
    }

    @Override
    protected void bind(HolderView holderView, TakeawayStoreInfoData.DataBean.GetClassifyBean bean, int position) {
        holderView.tvName.setText(bean.getName() == null ? "" : bean.getName());
        // The selected state, text colour and background are all set in both cases, since a
        // recycled row may carry the previous row's highlight. setSelected also lets any
        // selected-state drawables on the text view react.
        boolean selected = position == selectIndex;
        holderView.tvName.setSelected(selected);
        holderView.tvName.setTextColor(context.getResources().getColor(selected ? R.color.theme_color : R.color.gray_333333));
        holderView.tvName.setBackgroundColor(context.getResources().getColor(selected ? R.color.white : R.color.gray_f3f3f3));
    }

    class HolderView {
        TextView tvName;
    }
}
