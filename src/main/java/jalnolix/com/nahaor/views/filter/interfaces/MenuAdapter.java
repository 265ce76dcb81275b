package jalnolix.com.nahaor.views.filter.interfaces;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Supplies the tabs of a DropDownMenu and the view that drops down under each tab.
 */
public interface MenuAdapter {
    /** The number of tabs. */
    int getMenuCount();

    /** The starting text of the tab at position. */
    String getMenuTitle(int position);

    /** The space in pixels left free under the dropped-down view of the tab at position. */
    int getBottomMargin(int position);

    /** The view dropped down under the tab at position; DropDownMenu adds it to parentContainer. */
    View getView(int position, FrameLayout parentContainer);
}
