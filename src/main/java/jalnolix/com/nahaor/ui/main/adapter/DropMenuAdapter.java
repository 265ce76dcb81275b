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

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.FilterUrl;
import jalnolix.com.nahaor.views.filter.interfaces.MenuAdapter;
import jalnolix.com.nahaor.views.filter.interfaces.OnFilterDoneListener;
import jalnolix.com.nahaor.views.filter.util.UIUtil;

/**
 * Menu adapter of the city page's area filter: one tab whose drop-down is a single list of the
 * city's areas. A tap records the choice in FilterUrl (position 0 and the area as positionTitle),
 * which the screen reads back, and then reports it through onFilterDone.
 */
public class DropMenuAdapter implements MenuAdapter {
    private final Context mContext;
    private OnFilterDoneListener onFilterDoneListener;
    private String[] titles;
    private final MenuListAdapter areaAdapter;

    public DropMenuAdapter(Context context, String[] titles, OnFilterDoneListener onFilterDoneListener) {
        this.mContext = context;
        this.titles = titles;
        this.onFilterDoneListener = onFilterDoneListener;
        areaAdapter = new MenuListAdapter(context);
    }

    /**
     * Replaces the area list; an earlier choice is no longer marked.
     */
    public void setData(ArrayList<String> data) {
        areaAdapter.setData(data);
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

    /**
     * Every tab gets the area list; the city page has exactly one.
     */
    @Override
    public View getView(final int position, FrameLayout parentContainer) {
        ListView listView = new ListView(mContext);
        listView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        listView.setAdapter(areaAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                areaAdapter.setCheckedPosition(index);
                String item = areaAdapter.getItem(index);
                FilterUrl.instance().position = position;
                FilterUrl.instance().positionTitle = item;
                if (onFilterDoneListener != null) {
                    onFilterDoneListener.onFilterDone(position, item, item);
                }
            }
        });
        return listView;
    }

    /**
     * One text row per entry; the checked row is drawn in the theme colour.
     */
    private static class MenuListAdapter extends BaseAdapter {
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
