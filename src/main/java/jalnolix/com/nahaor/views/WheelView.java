/*
 * Shows a list of strings in a vertical scroll view sized to exactly 2*offset+1 rows, padding the
 * list with offset blank rows at each end so the first and last real items can reach the middle.
 * While scrolling, onScrollChanged highlights the row nearest the middle. When a touch ends, a
 * delayed check polls scrollY until it stops changing, then settle snaps to the nearest real row
 * and notifies the listener. All row arithmetic divides by the fixed 40dp row height.
 */
package jalnolix.com.nahaor.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts: offset rows above and below the middle one, which is the selection.
 * After a scroll ends the wheel settles on the nearest row and reports it. The reported index
 * counts the offset rows, so the first item is index offset.
 */
public class WheelView extends ScrollView {

    /**
     * Called only from settle, after scrolling has stopped, and only when there is at least one
     * real item.
     */
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    /**
     * Milliseconds between scrollY polls after a touch ends.
     */
    private static final int SETTLE_CHECK_DELAY = 50;

    private final LinearLayout mContainer;
    private final int mItemHeight;
    private final List<String> mItems = new ArrayList<>();
    private int mOffset = 1;
    /**
     * Index in the padded list; starts at the first real item.
     */
    private int mSelectedIndex = 1;
    private OnWheelViewListener mListener;
    /**
     * scrollY seen at the previous poll; an unchanged value means a fling has stopped.
     */
    private int mLastScrollY;

    private final Runnable mSettleCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() != mLastScrollY) {
                // Still moving (a fling): look again a little later.
                mLastScrollY = getScrollY();
                postDelayed(this, SETTLE_CHECK_DELAY);
                return;
            }
            settle();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The number of rows shown above (and below) the selected one. Call before setItems. */
    public void setOffset(int offset) {
        mOffset = offset;
    }

    public void setItems(List<String> items) {
        mItems.clear();
        // E.g. offset 1 with items A, B gives rows "", A, B, "".
        for (int i = 0; i < mOffset; i++) {
            mItems.add("");
        }
        mItems.addAll(items);
        for (int i = 0; i < mOffset; i++) {
            mItems.add("");
        }
        mContainer.removeAllViews();
        for (String item : mItems) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setText(item);
            mContainer.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
        }
        // With scrollY 0 the middle row is index offset, the first real item.
        mSelectedIndex = mOffset;
        scrollTo(0, 0);
        refreshItemColors();
        requestLayout();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the height to the visible rows, e.g. 120dp for offset 1; the parent's height spec
        // is ignored.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(mItemHeight * (mOffset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLastScrollY = getScrollY();
            // Drops any pending check, so only one poll loop runs at a time.
            removeCallbacks(mSettleCheck);
            postDelayed(mSettleCheck, SETTLE_CHECK_DELAY);
        }
        return handled;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The top visible row is t / row height, and the middle row is offset rows below it; e.g.
        // t 100 with 120px rows rounds to 1, giving index 2 for offset 1.
        int index = Math.round((float) t / mItemHeight) + mOffset;
        // Indices that fall in the padding, or that haven't changed, are ignored, so colours are
        // redrawn only on a new real row.
        if (index != mSelectedIndex && index >= mOffset && index < mItems.size() - mOffset) {
            mSelectedIndex = index;
            refreshItemColors();
        }
    }

    /** Snaps to the row nearest the middle and reports it. */
    private void settle() {
        int row = Math.round((float) getScrollY() / mItemHeight);
        int realCount = mItems.size() - mOffset * 2;
        // Held to a real row; with no real items, realCount - 1 is -1 and max makes the row 0.
        row = Math.max(0, Math.min(row, realCount - 1));
        // An animated snap to the row's exact top, so that row sits centred.
        smoothScrollTo(0, row * mItemHeight);
        mSelectedIndex = row + mOffset;
        refreshItemColors();
        // Skipped for an empty wheel, where the index would point at padding or past the list.
        if (mListener != null && realCount > 0) {
            mListener.onSelected(mSelectedIndex, mItems.get(mSelectedIndex));
        }
    }

    private void refreshItemColors() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            TextView tv = (TextView) mContainer.getChildAt(i);
            // The middle row is dark and the others grey; colour is the only selection marker.
            tv.setTextColor(i == mSelectedIndex ? Color.parseColor("#222222") : Color.parseColor("#999999"));
        }
    }
}
