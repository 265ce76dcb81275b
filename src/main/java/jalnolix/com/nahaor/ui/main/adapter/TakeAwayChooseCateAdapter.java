/*
 * Feeds a list of food categories from which one is picked, drawing the picked one in the theme
 * color with a check image and the rest in gray. The selection is kept as a category name in
 * selectCateString, not as a position. setSelectCateString and setData both trigger a full redraw.
 * getView compares each row's name against that string while recycling row views through a tagged
 * ViewHolder.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.datas.FoodsCategoriesListData;

public class TakeAwayChooseCateAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setData is called; getCount returns zero meanwhile.
     */
    private List<FoodsCategoriesListData.DataBean> mDataBeans;

    public TakeAwayChooseCateAdapter(Context context) {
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

    /**
     * Public, so callers may also read or overwrite it directly; a direct write does not redraw
     * the rows the way setSelectCateString does.
     */
    public String selectCateString = "";

    /**
     * Redrawing all rows is needed so the previously highlighted row loses its color and check
     * image.
     */
    public void setSelectCateString(String selectCateString) {
        this.selectCateString = selectCateString;
        notifyDataSetChanged();
    }

    public String getSelectCateString() {
        return selectCateString;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_takeaway_choose_cate, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        FoodsCategoriesListData.DataBean data = mDataBeans.get(position);
        viewHolder.tvName.setText(data.getName());

        // Matching is by name, so two categories with the same name are both shown as selected;
        // e.g. with selectCateString "Drinks", every row named "Drinks" gets the check image.
        if (selectCateString.equals(data.getName())) {
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.theme_color));
            viewHolder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            // A recycled row may still carry the highlighted style from an earlier position, so
            // the default color and the hidden image are set explicitly.
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.gray_222222));
            viewHolder.ivSelect.setVisibility(View.GONE);
        }

        return view;
    }


    private OnInfoItemClickListener onInfoItemClickListener;

    public void setOnInfoItemClickListener(OnInfoItemClickListener onInfoItemClickListener) {
        this.onInfoItemClickListener = onInfoItemClickListener;
    }

    public interface OnInfoItemClickListener {
        public void onItemClick(int position, int actionType);
    }


    /**
     * Stores the caller's list reference and redraws. The current selection string is kept, so it
     * still highlights any row with that name in the new list.
     */
    public void setData(List<FoodsCategoriesListData.DataBean> mDataBeans) {
        this.mDataBeans = mDataBeans;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_select)
        ImageView ivSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
