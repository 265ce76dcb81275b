package jalnolix.com.nahaor.views.pulltoreflush;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical LinearLayout holding a refreshable view between a header and a footer hint. Dragging
 * down while the view is at its top (or up while it is at its bottom) opens the hint; letting go
 * past the threshold keeps it open and calls onPullDownToRefresh (or onPullUpToRefresh) until
 * onRefreshComplete is called. Which ends can be pulled is set with setMode.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** No pulling at all. */
        DISABLED,
        /** Only pulling down from the top, which calls onPullDownToRefresh. */
        PULL_FROM_START,
        /** Pulling down from the top and up from the bottom. */
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_START = 1;
    private static final int STATE_PULL_END = 2;
    private static final int STATE_REFRESHING = 3;

    protected final T mRefreshableView;
    private final TextView mHeaderHint;
    private final TextView mFooterHint;
    private final int mTouchSlop;
    private final int mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private int mState = STATE_IDLE;
    private boolean mBeingDragged;
    private float mDownY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        mHeaderHint = createHint(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mFooterHint = createHint(context);
        super.addView(mHeaderHint, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(mFooterHint, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private TextView createHint(Context context) {
        TextView hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(Color.parseColor("#666666"));
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return hint;
    }

    /** Builds the view that scrolls inside this layout. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its very top, so a drag down starts a pull. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its very bottom, so a drag up starts a pull. */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Views declared inside this one in a layout go into the refreshable view (a ScrollView takes
     * its content this way).
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /** Closes the hint of a running refresh; does nothing when none runs. */
    public void onRefreshComplete() {
        mState = STATE_IDLE;
        mBeingDragged = false;
        setHintHeight(mHeaderHint, 0);
        setHintHeight(mFooterHint, 0);
    }

    private boolean canPullStart() {
        return mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH;
    }

    private boolean canPullEnd() {
        return mMode == Mode.BOTH;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mState == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mState == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    startDragIfPulled(event.getY());
                }
                if (mBeingDragged) {
                    onPull(event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    onRelease();
                }
                return true;
        }
        return false;
    }

    private void startDragIfPulled(float y) {
        float dy = y - mDownY;
        if (dy > mTouchSlop && canPullStart() && isReadyForPullStart()) {
            mState = STATE_PULL_START;
            mBeingDragged = true;
            mDownY = y;
        } else if (dy < -mTouchSlop && canPullEnd() && isReadyForPullEnd()) {
            mState = STATE_PULL_END;
            mBeingDragged = true;
            mDownY = y;
        }
    }

    private void onPull(float y) {
        int distance = (int) (Math.abs(y - mDownY) / FRICTION);
        if (mState == STATE_PULL_START) {
            mHeaderHint.setText(distance >= mThreshold ? "释放立即刷新" : "下拉刷新");
            setHintHeight(mHeaderHint, y > mDownY ? distance : 0);
        } else if (mState == STATE_PULL_END) {
            mFooterHint.setText(distance >= mThreshold ? "释放加载更多" : "上拉加载更多");
            setHintHeight(mFooterHint, y < mDownY ? distance : 0);
        }
    }

    private void onRelease() {
        TextView hint = mState == STATE_PULL_START ? mHeaderHint : mFooterHint;
        if (hint.getLayoutParams().height < mThreshold) {
            onRefreshComplete();
            return;
        }
        boolean pullStart = mState == STATE_PULL_START;
        mState = STATE_REFRESHING;
        hint.setText(pullStart ? "正在刷新..." : "正在加载...");
        setHintHeight(hint, mThreshold);
        if (mOnRefreshListener != null) {
            if (pullStart) {
                mOnRefreshListener.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private void setHintHeight(TextView hint, int height) {
        ViewGroup.LayoutParams lp = hint.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            hint.setLayoutParams(lp);
        }
    }
}
