/*
 * Feeds a list widget with rows for food categories, each showing the category name plus edit and
 * delete buttons. setData swaps in the list and triggers a redraw. getView recycles row views
 * through a tagged ViewHolder and rebinds the name and both click handlers each time. Button taps
 * are not handled here; they are reported to an optional OnInfoItemClickListener as a row position
 * and an action code.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.datas.FoodsCategoriesListData;

public class TakeAwayCategoriesAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stays null until setData is called; until then getCount reports zero rows, so getView is not
     * asked for any position.
     */
    private List<FoodsCategoriesListData.DataBean> mDataBeans;

    public TakeAwayCategoriesAdapter(Context context) {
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
        // Rows read their data straight from mDataBeans in getView, so nothing in this adapter
        // relies on getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_takaway_categories, null);
            viewHolder = new ViewHolder(view);
            // Storing the holder in the view's tag lets a recycled row skip the ButterKnife view
            // lookups on later getView calls.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        FoodsCategoriesListData.DataBean data = mDataBeans.get(position);
        // Concatenating with an empty string turns the name into a String; a null name is shown as
        // the text null.
        viewHolder.tvCateName.setText("" + data.getName());

        // Listeners are replaced on every bind because a recycled row may now stand for a
        // different position; the delete button reports action code 1.
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoItemClickListener != null) {
                    onInfoItemClickListener.onItemClick(position, 1);
                }
            }
        });
        viewHolder.tvDelete.setText("删除");

        // The edit button reports action code 2 for the same captured position.
        viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoItemClickListener != null) {
                    onInfoItemClickListener.onItemClick(position, 2);
                }
            }
        });
        return view;
    }


    /**
     * Optional; while it is null, taps on edit and delete do nothing.
     */
    private OnInfoItemClickListener onInfoItemClickListener;

    public void setOnInfoItemClickListener(OnInfoItemClickListener onInfoItemClickListener) {
        this.onInfoItemClickListener = onInfoItemClickListener;
    }

    /**
     * actionType is 1 for delete and 2 for edit; position is the adapter row index, which is also
     * the index into the list passed to setData.
     */
    public interface OnInfoItemClickListener {
        public void onItemClick(int position, int actionType);
    }


    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * on the next redraw; notifyDataSetChanged asks the attached view to rebuild its rows now.
     */
    public void setData(List<FoodsCategoriesListData.DataBean> mDataBeans) {
        this.mDataBeans = mDataBeans;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.tv_cate_name)
        TextView tvCateName;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
