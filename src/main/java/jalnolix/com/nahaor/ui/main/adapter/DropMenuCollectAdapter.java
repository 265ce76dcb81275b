/*
 * Builds a two-column drop-down for the collections filter and reports the chosen pair. setData
 * fills the left column and a parallel list of category beans. Tapping a left row fills the right
 * column from that bean's labels, or finishes at once when it has none. Tapping a right row
 * finishes with the left row that is checked. Finishing stores the pair, the tab position and the
 * title in the FilterUrl singleton before the listener is called.
 */
package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.CategoriesAllData;
import jalnolix.com.nahaor.ui.main.data.FilterUrl;
import jalnolix.com.nahaor.views.filter.interfaces.MenuAdapter;
import jalnolix.com.nahaor.views.filter.interfaces.OnFilterDoneListener;
import jalnolix.com.nahaor.views.filter.util.UIUtil;

/**
 * Menu adapter of the collections page: one tab dropping down two lists side by side, the
 * categories on the left and the labels of the tapped category on the right, each headed by
 * "全部". The choice is written to FilterUrl.doubleListLeft / doubleListRight (the host reads them
 * there) before onFilterDone is called. Tapping a category without labels, or "全部" on the left,
 * chooses it at once with "全部" on the right.
 */
public class DropMenuCollectAdapter implements MenuAdapter {
    /**
     * ALL is both the first left row and the right value meaning "no label"; onFilterDone compares
     * against it to pick the tab title.
     */
    private static final String ALL = "全部";
    private final Context mContext;
    private OnFilterDoneListener onFilterDoneListener;
    private String[] titles;
    /**
     * Parallel to the left adapter's rows: index 0 holds null for ALL and index i holds the bean
     * named by left row i, so a tapped row index looks up its bean directly.
     */
    private List<CategoriesAllData.DataBean.ListBeanX> categories;
    /**
     * Both column adapters are fields, so each call to getView builds new ListViews over the same
     * two adapters and the data set earlier shows at once.
     */
    private final DropMenuCategoriesAdapter.MenuListAdapter leftAdapter;
    private final DropMenuCategoriesAdapter.MenuListAdapter rightAdapter;

    public DropMenuCollectAdapter(Context context, String[] titles, OnFilterDoneListener onFilterDoneListener) {
        this.mContext = context;
        this.titles = titles;
        this.onFilterDoneListener = onFilterDoneListener;
        leftAdapter = new DropMenuCategoriesAdapter.MenuListAdapter(context);
        rightAdapter = new DropMenuCategoriesAdapter.MenuListAdapter(context);
        // Runs setData(null) so that categories and the left column already hold the ALL row
        // before any view is built.
        setData(null);
    }

    /**
     * Rebuilds the category list ("全部" first, then every named category) and empties the label
     * list.
     */
    public void setData(List<CategoriesAllData.DataBean.ListBeanX> list) {
        categories = new ArrayList<>();
        List<String> left = new ArrayList<>();
        left.add(ALL);
        // The null placeholder keeps categories aligned with left, and skipped beans (null or
        // unnamed) go into neither list, so the alignment holds. Input [A, unnamed, B] gives left
        // [全部, A, B] and categories [null, A, B].
        categories.add(null);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                CategoriesAllData.DataBean.ListBeanX bean = list.get(i);
                if (bean != null && !TextUtils.isEmpty(bean.getName())) {
                    left.add(bean.getName());
                    categories.add(bean);
                }
            }
        }
        leftAdapter.setData(left);
        // Clearing the right column keeps labels from the old list from showing beside the new
        // categories.
        rightAdapter.setData(new ArrayList<String>());
    }

    @Override
    public int getMenuCount() {
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    @Override
    public int getBottomMargin(int position) {
        // Every tab gets the same 100 dp bottom margin, converted to pixels for this context.
        return UIUtil.dp(mContext, 100);
    }

    @Override
    public View getView(final int position, FrameLayout parentContainer) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        ListView leftList = new ListView(mContext);
        leftList.setBackgroundColor(mContext.getResources().getColor(R.color.gray_f3f3f3));
        leftList.setAdapter(leftAdapter);
        ListView rightList = new ListView(mContext);
        rightList.setAdapter(rightAdapter);
        // Width 0 with weight 1 on both lists splits the row into two equal halves.
        layout.addView(leftList, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(rightList, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Tapping ALL (index 0) finds a null bean and leaves labels empty, so the filter
                // finishes at once with ALL and ALL.
                leftAdapter.setCheckedPosition(index);
                CategoriesAllData.DataBean.ListBeanX bean = categories.get(index);
                List<String> labels = new ArrayList<>();
                // Each level is null-checked, and labels with empty names are skipped.
                if (bean != null && bean.getLabels() != null && bean.getLabels().getList() != null) {
                    List<CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean> labelList = bean.getLabels().getList();
                    for (int i = 0; i < labelList.size(); i++) {
                        if (labelList.get(i) != null && !TextUtils.isEmpty(labelList.get(i).getName())) {
                            labels.add(labelList.get(i).getName());
                        }
                    }
                }
                // With no labels, the right column is cleared and the filter finishes with ALL on
                // the right. Otherwise ALL is put first, so right row 0 means the whole category.
                if (labels.isEmpty()) {
                    rightAdapter.setData(new ArrayList<String>());
                    onFilterDone(position, leftAdapter.getItem(index), ALL);
                } else {
                    labels.add(0, ALL);
                    rightAdapter.setData(labels);
                }
            }
        });
        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                rightAdapter.setCheckedPosition(index);
                // A negative checked position falls back to ALL for the left value.
                int leftIndex = leftAdapter.getCheckedPosition();
                String left = leftIndex >= 0 ? leftAdapter.getItem(leftIndex) : ALL;
                onFilterDone(position, left, rightAdapter.getItem(index));
            }
        });
        return layout;
    }

    private void onFilterDone(int position, String left, String right) {
        FilterUrl.instance().doubleListLeft = left;
        FilterUrl.instance().doubleListRight = right;
        // The tab shows the label when one was chosen, the category otherwise.
        String title = ALL.equals(right) ? left : right;
        FilterUrl.instance().position = position;
        FilterUrl.instance().positionTitle = title;
        if (onFilterDoneListener != null) {
            // The listener gets the title and both values joined by a comma. Left "Food" with
            // right "Noodles" gives the title "Noodles" and "Food,Noodles". Right ALL gives the
            // title "Food" and "Food,全部".
            onFilterDoneListener.onFilterDone(position, title, left + "," + right);
        }
    }
}
