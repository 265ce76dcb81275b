/*
 * Lays adapter items side by side and scrolls by changing the view's own scrollX, never by moving
 * children. fillChildren keeps one child per adapter position, offering the old child at each
 * index to getView. onMeasure sums child widths, and onLayout places the children end to end and
 * records mMaxScrollX, which clamp applies to drags, flings, computeScroll and setSelection.
 * Touches reach the children first, then a GestureDetector that handles drag, fling and tap. The
 * data observer refills on every adapter change.
 */
package jalnolix.com.nahaor.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * An AdapterView that lays its items out in one row, left to right, and scrolls sideways by drag
 * or fling. A tap on an item goes to the OnItemClickListener with the item's adapter position.
 * Every item of the adapter is kept as a child, so it suits short lists such as tab strips.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private final OverScroller mScroller;
    private final GestureDetector mGesture;
    /**
     * Largest scrollX that keeps the last item's right edge (plus right padding) within the view;
     * 0 when everything fits. Set in onLayout.
     */
    private int mMaxScrollX;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillChildren();
        }

        @Override
        public void onInvalidated() {
            fillChildren();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling, so the finger takes over from the current
                // position.
                mScroller.forceFinished(true);
                // Claiming the down makes dispatchTouchEvent report it handled, so the rest of the
                // gesture keeps arriving.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous minus the current x, so dragging left (positive)
                // raises scrollX; the result is held to 0..mMaxScrollX.
                scrollTo(clamp(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a rightward fling must lower scrollX; the scroller
                // is bounded to 0..mMaxScrollX and computeScroll applies its steps.
                mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, mMaxScrollX, 0, 0);
                postInvalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Converts the tap to content coordinates, since children keep their laid-out
                // bounds while the view scrolls.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index doubles as the adapter position because fillChildren
                        // keeps the two aligned.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // Old children are dropped first, so views from a previous adapter are not passed to the
        // new adapter's getView as convertView.
        removeAllViewsInLayout();
        scrollTo(0, 0);
        fillChildren();
    }

    /** Asks the adapter for every item again, handing back the view shown at the same position. */
    private void fillChildren() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // The current child at index i is offered for reuse; when the adapter returns it,
            // nothing is removed or re-added.
            View old = i < getChildCount() ? getChildAt(i) : null;
            View child = mAdapter.getView(i, old, this);
            if (child != old) {
                if (old != null) {
                    removeViewInLayout(old);
                }
                ViewGroup.LayoutParams params = child.getLayoutParams();
                // Children without params get wrap-content width and full height.
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // Layout requests are suppressed here; one requestLayout follows the loop instead.
                addViewInLayout(child, i, params, true);
            }
        }
        // Trims children left over from a longer data set; with a null adapter, count is 0 and all
        // are removed.
        if (getChildCount() > count) {
            removeViewsInLayout(count, getChildCount() - count);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int totalWidth = getPaddingLeft() + getPaddingRight();
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // An exact width is honoured; otherwise the child is measured at its natural width,
            // since the row may be wider than the view.
            int childWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            totalWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // resolveSize caps the summed width at the parent's limit; scrolling reaches the rest.
        setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec),
                resolveSize(maxHeight + verticalPadding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // E.g. children totalling 900px with no padding in a 400px-wide view give mMaxScrollX 500.
        mMaxScrollX = Math.max(0, x + getPaddingRight() - (right - left));
        // Re-clamps in case items shrank or the view grew since the last scroll.
        scrollTo(clamp(getScrollX()), 0);
    }

    private int clamp(int scrollX) {
        return Math.max(0, Math.min(scrollX, mMaxScrollX));
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Applies the scroller's position each frame and asks for another frame until the
            // fling ends.
            scrollTo(clamp(mScroller.getCurrX()), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first, and the detector still sees every event, so the row
        // scrolls even when a child consumes the touch.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls the row so that the item at position is fully shown. */
    @Override
    public void setSelection(int position) {
        // Out-of-range positions do nothing; the child count equals the adapter count after
        // fillChildren.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        View child = getChildAt(position);
        int scrollX = getScrollX();
        // Scrolls as little as possible: it aligns the left edge if the item is cut off on the
        // left, the right edge if cut off on the right, and otherwise keeps scrollX.
        if (child.getLeft() < scrollX) {
            scrollX = child.getLeft();
        } else if (child.getRight() > scrollX + getWidth()) {
            scrollX = child.getRight() - getWidth();
        }
        scrollTo(clamp(scrollX), 0);
    }
}
