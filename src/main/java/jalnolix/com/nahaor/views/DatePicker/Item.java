package jalnolix.com.nahaor.views.DatePicker;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One month of the date picker and the part of the chosen range that falls in it. The month counts
 * from 1. type is DatePickerItemView2.SAME_MONTH when the range (or nothing, with start and end -1)
 * lies in this month, START_MONTH or END_MONTH when only the range's first or last day does (the
 * other end is then the month's last or first day), and MID_MONTH when the whole month is inside.
 */
public class Item {
    /** Fixed-date holidays as month, day and the name drawn in the day's cell. */
    private static final Object[][] HOLIDAYS = {
            {1, 1, "元旦"}, {2, 14, "情人节"}, {3, 8, "妇女节"}, {5, 1, "劳动节"},
            {6, 1, "儿童节"}, {10, 1, "国庆节"}, {12, 25, "圣诞节"}};

    private final int year;
    private final int month;
    private final int pos1st;
    private final ArrayList<HolidayItem> holidayItems = new ArrayList<>();
    private int type = DatePickerItemView2.SAME_MONTH;
    private int start = -1;
    private int end = -1;

    public Item(int year, int month) {
        this.year = year;
        this.month = month;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Weeks start on Sunday, so a month starting on a Wednesday has pos1st 3.
        pos1st = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (Object[] holiday : HOLIDAYS) {
            if ((Integer) holiday[0] == month) {
                holidayItems.add(new HolidayItem((Integer) holiday[1], (String) holiday[2]));
            }
        }
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /** The column (0 = Sunday) of the month's first day. */
    public int getPos1st() {
        return pos1st;
    }

    public ArrayList<HolidayItem> getHolidayItems() {
        return holidayItems;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The first chosen day in this month, or -1. */
    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /** The last chosen day in this month, or -1. */
    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
