/*
 * Stand-in for jaaksi's pickerview 1.x (org.jaaksi.pickerview), which no registry serves: the bar
 * above a picker's columns: cancel button, title, confirm button.
 */
package org.jaaksi.pickerview.topbar;

import android.view.View;
import android.widget.TextView;

public interface ITopBar {

    View getTopBarView();

    View getBtnCancel();

    View getBtnConfirm();

    TextView getTitleView();
}
