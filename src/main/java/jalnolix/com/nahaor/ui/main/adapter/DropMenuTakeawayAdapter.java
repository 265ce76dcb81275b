package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;

import jalnolix.com.nahaor.views.filter.interfaces.OnFilterDoneListener;

/**
 * Menu adapter of the takeaway shop list: two tabs (label, sort), filled by setData1 and setData2,
 * each dropping down a single list of texts, as on the category pages.
 */
public class DropMenuTakeawayAdapter extends DropMenuCategoriesAdapter {
    public DropMenuTakeawayAdapter(Context context, String[] titles, OnFilterDoneListener onFilterDoneListener) {
        super(context, titles, onFilterDoneListener);
    }
}
