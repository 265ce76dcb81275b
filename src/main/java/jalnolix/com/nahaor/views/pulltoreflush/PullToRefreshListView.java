/*
 * Builds the ListView that the pull-to-refresh base wraps and passes the adapter and click
 * listener straight to it. It also reports, from the list's current layout alone, whether the list
 * sits at its top or bottom edge.
 */
package jalnolix.com.nahaor.views.pulltoreflush;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView. The list holds one (empty) header row, so the positions given to an
 * OnItemClickListener are one ahead of the adapter's: row 0 of the adapter is position 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        FrameLayout header = new FrameLayout(context);
        // The zero height keeps the header out of sight, but it still takes adapter position 0.
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        // Passing false makes the header unselectable, so taps on it never reach the item click
        // listener.
        listView.addHeaderView(header, null, false);
        listView.setHeaderDividersEnabled(false);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = mRefreshableView;
        // With no rows laid out, whether the list is empty or not yet measured, the list counts as
        // being at both edges.
        if (lv.getChildCount() == 0) {
            return true;
        }
        View first = lv.getChildAt(0);
        // For example, with a top padding of 8, a header top of 8 is ready and a top of 7 is not.
        return lv.getFirstVisiblePosition() == 0 && first.getTop() >= lv.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = mRefreshableView;
        int count = lv.getCount();
        if (lv.getChildCount() == 0) {
            return true;
        }
        View last = lv.getChildAt(lv.getChildCount() - 1);
        // getCount includes the header, so 5 adapter rows make the last position 5.
        return lv.getLastVisiblePosition() >= count - 1
                && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }
}
