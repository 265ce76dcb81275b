package jalnolix.com.nahaor.views.DatePicker;

import java.util.Calendar;

public class Utils {

    /** The number of days of a month counted from 1, e.g. 29 for month 2 of 2024. */
    public static int getDaysInMonth(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
