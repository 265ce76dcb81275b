/*
 * Builds one tab per adapter entry, each a horizontal pair of a title and an arrow TextView, and
 * reports each tap to a single listener. With each tap it passes whether that tab was the one
 * marked open. The open mark lives in mOpenPosition and changes only through setTitles and
 * setOpenPosition, which also recolor the tabs; the listener decides what opens or closes.
 * setPositionText and setOpenPosition reach the tabs by child index, so they affect tabs only
 * after setTitles has built them.
 */
package jalnolix.com.nahaor.views.filter.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.views.filter.interfaces.MenuAdapter;

/**
 * The row of equally wide tabs on top of a DropDownMenu. Each tab shows its title and an arrow
 * that points up while its menu is open.
 */
public class FixedTabIndicator extends LinearLayout {

    public interface OnItemClickListener {
        /**
         * @param v        the tab
         * @param position the tab's index
         * @param isShow   for a tab tap: whether that tab's menu was open when tapped
         */
        void onItemClick(View v, int position, boolean isShow);
    }

    private OnItemClickListener mOnItemClickListener;
    /**
     * -1 means no tab is open; each tap compares its tab's position against this to fill isShow.
     */
    private int mOpenPosition = -1;

    public FixedTabIndicator(Context context) {
        this(context, null);
    }

    public FixedTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setTitles(MenuAdapter adapter) {
        // Rebuilding drops the old tabs with their listeners and clears the open mark, so an old
        // open index cannot point at a new, different tab.
        removeAllViews();
        mOpenPosition = -1;
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getMenuCount(); i++) {
            // Each listener captures its own final copy of the index, since an anonymous class
            // cannot capture the changing loop variable.
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setSingleLine(true);
            title.setText(adapter.getMenuTitle(i));
            tab.addView(title);
            TextView arrow = new TextView(getContext());
            arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            arrow.setPadding(6, 0, 0, 0);
            tab.addView(arrow);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // isShow is computed at tap time, so tapping the tab whose menu is open
                        // reports true and the listener can close it.
                        mOnItemClickListener.onItemClick(v, position, position == mOpenPosition);
                    }
                }
            });
            // Zero width with weight 1 splits the row's width equally among the tabs.
            addView(tab, new LayoutParams(0, height, 1));
        }
        // Paints every new tab in the closed color with a down arrow.
        setOpenPosition(-1);
    }

    public void setPositionText(int position, String text) {
        // Positions outside the built tabs are ignored, which also covers calls made before
        // setTitles.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        ((TextView) ((LinearLayout) getChildAt(position)).getChildAt(0)).setText(text);
    }

    /** Marks the tab whose menu is open; -1 marks none. */
    public void setOpenPosition(int position) {
        mOpenPosition = position;
        int colorNormal = getResources().getColor(R.color.gray_333333);
        int colorOpen = getResources().getColor(R.color.theme_color);
        // Relies on the layout setTitles builds: child 0 of a tab is its title and child 1 its
        // arrow. Only the tab at position gets the open color and up arrow, so -1 resets every
        // tab.
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean open = i == position;
            ((TextView) tab.getChildAt(0)).setTextColor(open ? colorOpen : colorNormal);
            TextView arrow = (TextView) tab.getChildAt(1);
            arrow.setTextColor(open ? colorOpen : colorNormal);
            arrow.setText(open ? "▲" : "▼");
        }
    }

    public int getOpenPosition() {
        return mOpenPosition;
    }
}
