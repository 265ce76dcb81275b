package jalnolix.com.nahaor.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.views.filter.interfaces.MenuAdapter;
import jalnolix.com.nahaor.views.filter.interfaces.OnFilterDoneListener;
import jalnolix.com.nahaor.views.filter.util.UIUtil;

/**
 * Menu adapter of the category and hotel result pages: up to three tabs (label, area, sort), each
 * dropping down a single list of texts. A tap reports the tab index and the chosen text, e.g.
 * onFilterDone(2, "按购买排序", "按购买排序").
 */
public class DropMenuCategoriesAdapter implements MenuAdapter {
    private final Context mContext;
    private OnFilterDoneListener onFilterDoneListener;
    private String[] titles;
    /**
     * One list per menu, filled by setData1..setData3 whenever the host's data arrives.
     */
    private final MenuListAdapter[] listAdapters = new MenuListAdapter[3];

    public DropMenuCategoriesAdapter(Context context, String[] titles, OnFilterDoneListener onFilterDoneListener) {
        this.mContext = context;
        this.titles = titles;
        this.onFilterDoneListener = onFilterDoneListener;
        for (int i = 0; i < listAdapters.length; i++) {
            listAdapters[i] = new MenuListAdapter(context);
        }
    }

    /**
     * Replaces the entries of menu 0; an earlier choice there is no longer marked.
     */
    public void setData1(List<String> data) {
        listAdapters[0].setData(data);
    }

    /**
     * Replaces the entries of menu 1; an earlier choice there is no longer marked.
     */
    public void setData2(List<String> data) {
        listAdapters[1].setData(data);
    }

    /**
     * Replaces the entries of menu 2; an earlier choice there is no longer marked.
     */
    public void setData3(List<String> data) {
        listAdapters[2].setData(data);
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
        return UIUtil.dp(mContext, 100);
    }

    @Override
    public View getView(final int position, FrameLayout parentContainer) {
        ListView listView = new ListView(mContext);
        listView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        // A tab past the lists this adapter keeps gets an empty list.
        final MenuListAdapter adapter = position < listAdapters.length ? listAdapters[position] : new MenuListAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                adapter.setCheckedPosition(index);
                String item = adapter.getItem(index);
                onItemChosen(position, item);
                if (onFilterDoneListener != null) {
                    onFilterDoneListener.onFilterDone(position, item, item);
                }
            }
        });
        return listView;
    }

    /**
     * Hears a tap before the listener does; DropMenuAdapter records it in FilterUrl.
     */
    protected void onItemChosen(int position, String item) {
    }

    /**
     * One text row per entry; the checked row is drawn in the theme colour. DropMenuCollectAdapter
     * uses it too.
     */
    static class MenuListAdapter extends BaseAdapter {
        private final Context context;
        private List<String> data;
        private int checkedPosition = -1;

        MenuListAdapter(Context context) {
            this.context = context;
        }

        void setData(List<String> data) {
            this.data = data;
            checkedPosition = -1;
            notifyDataSetChanged();
        }

        void setCheckedPosition(int checkedPosition) {
            this.checkedPosition = checkedPosition;
            notifyDataSetChanged();
        }

        int getCheckedPosition() {
            return checkedPosition;
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public String getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_drop_menu, parent, false);
            }
            textView.setText(data.get(position));
            textView.setTextColor(context.getResources().getColor(position == checkedPosition ? R.color.theme_color : R.color.gray_333333));
            return textView;
        }
    }
}
