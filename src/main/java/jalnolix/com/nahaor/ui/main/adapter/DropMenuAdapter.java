package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;

import java.util.ArrayList;

import jalnolix.com.nahaor.ui.main.data.FilterUrl;
import jalnolix.com.nahaor.views.filter.interfaces.OnFilterDoneListener;

/**
 * Menu adapter of the city page's area filter: one tab whose drop-down is a single list of the
 * city's areas. A tap records the choice in FilterUrl (position 0 and the area as positionTitle),
 * which the screen reads back, and then reports it through onFilterDone.
 */
public class DropMenuAdapter extends DropMenuCategoriesAdapter {

    public DropMenuAdapter(Context context, String[] titles, OnFilterDoneListener onFilterDoneListener) {
        super(context, titles, onFilterDoneListener);
    }

    /**
     * Replaces the area list; an earlier choice is no longer marked.
     */
    public void setData(ArrayList<String> data) {
        setData1(data);
    }

    @Override
    protected void onItemChosen(int position, String item) {
        FilterUrl.instance().position = position;
        FilterUrl.instance().positionTitle = item;
    }
}
