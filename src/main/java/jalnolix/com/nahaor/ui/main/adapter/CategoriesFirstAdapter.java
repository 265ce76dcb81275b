/*
 * Shows a short set of category labels, each on a rounded background tinted by its position, with
 * a fixed "全部" entry at the end. setData trims the incoming list to a size-dependent limit, then
 * appends that entry. getView colors every other label from a fixed nine-color palette, and the
 * "全部" label gets its own color.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.CategoriesAllData;

public class CategoriesFirstAdapter extends BaseAdapter {
    private Context context;
    /**
     * Indexed by row position and holds nine colors, for positions 0 to 8. setData's trimming
     * keeps every entry other than "全部" within those positions.
     */
    private String[] strings = new String[]{"#ff844d", "#ffd548", "#c9e259", "#c2dd8b", "#ffb262", "#c9e259",
            "#ffb262", "#c2dd8b", "#ff844d"};
    private List<CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean> data;

    public CategoriesFirstAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {

        // The ten-row cap equals the longest list setData builds: nine entries plus the "全部"
        // entry.
        if (data != null) {
            if (data.size() > 10) {
                return 10;
            } else {
                return data.size();
            }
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


    private class HolderItem {

        private TextView title = null;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        HolderItem holderItem;
        View itemView;

        if (view == null) {

            holderItem = new HolderItem();

            // Uses the parent's context. Because no parent is passed, the root's XML layout_
            // attributes are ignored.
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_first_categorits, null);
            holderItem.title = itemView.findViewById(R.id.title);

            itemView.setTag(holderItem);
        } else {

            itemView = view;
            holderItem = (HolderItem) itemView.getTag();
        }


        CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean datum = data.get(i);
        if (!TextUtils.isEmpty(datum.getName())) {

            holderItem.title.setText(datum.getName());
        }

        // The "全部" entry uses its own color. Any other row takes strings[i], so row 2 gets
        // "#c9e259".
        if ("全部".equals(datum.getName())) {
            setBackgroundWithCorner(holderItem.title, "#8bd8dd");
        } else {
            String color = strings[i];
            setBackgroundWithCorner(holderItem.title, color);
        }

        return itemView;
    }

    public void setData(List<CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean> data) {

        // A null list is ignored and the previous data stays. With more than nine entries, the
        // first nine are kept; with five to eight, the first four; with exactly nine or fewer than
        // five, the list is kept as given. Examples: 12 entries become 9 + 1 = 10 rows, 6 become 4
        // + 1 = 5, and 3 become 3 + 1 = 4.
        if (data != null) {
            // Trim to 9 or 4 entries depending on size, then append the "all" entry
            if (data.size() > 9) {
                this.data = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {

                    this.data.add(data.get(i));
                    // Breaking after index 8 copies indices 0 through 8, which is nine items.
                    if (i == 8) {
                        break;
                    }
                }
            } else if (data.size() > 4 && data.size() < 9) {
                this.data = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {

                    this.data.add(data.get(i));
                    // Breaking after index 3 copies the first four items.
                    if (i == 3) {
                        break;
                    }
                }
            } else {
                // In this branch the caller's own list is kept, so the "全部" entry below is
                // appended to that same list.
                this.data = data;
            }
            CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean listBean = new CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean();

            listBean.setName("全部");
            this.data.add(listBean);
            notifyDataSetChanged();
        }
    }

    /**
     * Recolors the view's existing background. mutate() gives this view its own drawable state, so
     * tinting one row does not change others that share the same drawable. A null background, a
     * background that is not a GradientDrawable, or an unparsable color string all fall into the
     * empty catch and leave the background as it was.
     */
    public void setBackgroundWithCorner(View view, String color) {

        try {
            GradientDrawable backgroud = (GradientDrawable) view.getBackground().mutate();
            backgroud.setColor(Color.parseColor(color.trim()));
        } catch (Exception e) {

        }

    }
}
