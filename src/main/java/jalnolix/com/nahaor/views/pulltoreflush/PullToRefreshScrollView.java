/*
 * Wraps a ScrollView whose one child is the content, and tells whether it is scrolled fully to the
 * top or to the bottom.
 */
package jalnolix.com.nahaor.views.pulltoreflush;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A pull-to-refresh ScrollView. The view declared inside it in a layout becomes the ScrollView's
 * content.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context);
        // This stretches content shorter than the view to the view's height.
        scrollView.setFillViewport(true);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View content = mRefreshableView.getChildAt(0);
        if (content == null) {
            return true;
        }
        // For example, content 1500 tall in a view 600 tall is at the end from a scrollY of 900.
        // Content no taller than the view gives a limit of 0 or less, so it is ready at once.
        return mRefreshableView.getScrollY() >= content.getHeight() - mRefreshableView.getHeight();
    }
}
