package jalnolix.com.nahaor.views.filter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import jalnolix.com.nahaor.views.filter.interfaces.MenuAdapter;
import jalnolix.com.nahaor.views.filter.view.FixedTabIndicator;

/**
 * A filter bar: a row of tabs and, under it, the menu of the tapped tab over a dimmed background.
 * Tapping the open tab or the dimmed area closes the menu. Views declared inside this one in a
 * layout are its content and sit under the tabs; the open menu covers them.
 */
public class DropDownMenu extends RelativeLayout implements FixedTabIndicator.OnItemClickListener {

    private final FixedTabIndicator mIndicator;
    private final FrameLayout mMenuContainer;
    private MenuAdapter mMenuAdapter;
    private FixedTabIndicator.OnItemClickListener mOutsideListener;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicator = new FixedTabIndicator(context);
        mIndicator.setId(View.generateViewId());
        mIndicator.setOnItemClickListener(this);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mMenuContainer = new FrameLayout(context);
        mMenuContainer.setBackgroundColor(Color.parseColor("#7f000000"));
        mMenuContainer.setVisibility(GONE);
        mMenuContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        containerParams.addRule(BELOW, mIndicator.getId());
        addView(mMenuContainer, containerParams);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mIndicator && child != mMenuContainer) {
                ((LayoutParams) child.getLayoutParams()).addRule(BELOW, mIndicator.getId());
            }
        }
        // Drawn last, so an open menu lies over the content.
        bringChildToFront(mMenuContainer);
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        mMenuAdapter = adapter;
        close();
        mIndicator.setTitles(adapter);
        mMenuContainer.removeAllViews();
        for (int i = 0; i < adapter.getMenuCount(); i++) {
            View menu = adapter.getView(i, mMenuContainer);
            if (menu.getParent() != null) {
                ((ViewGroup) menu.getParent()).removeView(menu);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = adapter.getBottomMargin(i);
            // Taps on the menu itself must not reach the dimmed area, which would close it.
            if (!(menu instanceof AdapterView)) {
                menu.setClickable(true);
            }
            menu.setVisibility(GONE);
            mMenuContainer.addView(menu, params);
        }
    }

    public void setPositionIndicatorText(int position, String text) {
        mIndicator.setPositionText(position, text);
    }

    /** Told about every tab tap, and about every opening and closing (isShow: the menu is open). */
    public void setOutsideOnItemClickListener(FixedTabIndicator.OnItemClickListener listener) {
        mOutsideListener = listener;
    }

    private boolean isShowing() {
        return mMenuContainer.getVisibility() == VISIBLE;
    }

    public void close() {
        if (!isShowing()) {
            return;
        }
        int position = mIndicator.getOpenPosition();
        for (int i = 0; i < mMenuContainer.getChildCount(); i++) {
            mMenuContainer.getChildAt(i).setVisibility(GONE);
        }
        mMenuContainer.setVisibility(GONE);
        mIndicator.setOpenPosition(-1);
        if (mOutsideListener != null) {
            mOutsideListener.onItemClick(null, position, false);
        }
    }

    /**
     * A tab tap: open is whether that tab's menu is open now. An open menu closes; otherwise the
     * menu of position opens in place of any other.
     */
    @Override
    public void onItemClick(View v, int position, boolean open) {
        if (open) {
            close();
            return;
        }
        if (mMenuAdapter == null || position < 0 || position >= mMenuContainer.getChildCount()) {
            return;
        }
        for (int i = 0; i < mMenuContainer.getChildCount(); i++) {
            mMenuContainer.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        mMenuContainer.setVisibility(VISIBLE);
        mIndicator.setOpenPosition(position);
        if (mOutsideListener != null) {
            mOutsideListener.onItemClick(v, position, true);
        }
    }
}
