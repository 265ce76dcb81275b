package jalnolix.com.nahaor.views.filter.util;

import android.content.Context;

/**
 * Size conversions from the screen's display metrics.
 */
public class UIUtil {

    /** dp to pixels, rounded: 5 dp on a density-3 screen gives 15 px. */
    public static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** sp to pixels, rounded; follows the user's font scale. */
    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
