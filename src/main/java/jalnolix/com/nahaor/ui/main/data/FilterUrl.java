package jalnolix.com.nahaor.ui.main.data;

import android.text.TextUtils;

/**
 * The choice last made in a drop-down filter menu, shared by the menu adapters and the screens that
 * read it back in onFilterDone.
 */
public class FilterUrl {

    private static FilterUrl sInstance;

    public int position;
    public String positionTitle;
    public String doubleListLeft;
    public String doubleListRight;

    private FilterUrl() {
    }

    public static FilterUrl instance() {
        if (sInstance == null) {
            sInstance = new FilterUrl();
        }
        return sInstance;
    }

    /**
     * The chosen values joined with commas, or an empty string when nothing has been chosen.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        append(builder, positionTitle);
        append(builder, doubleListLeft);
        append(builder, doubleListRight);
        return builder.toString();
    }

    private static void append(StringBuilder builder, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (builder.length() > 0) {
            builder.append(",");
        }
        builder.append(value);
    }
}
