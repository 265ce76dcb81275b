package jalnolix.com.nahaor.views.DatePicker;

/**
 * A holiday's day of the month and the name shown in its cell.
 */
public class HolidayItem {
    private final int day;
    private final String name;

    public HolidayItem(int day, String name) {
        this.day = day;
        this.name = name;
    }

    public int getDay() {
        return day;
    }

    public String getName() {
        return name;
    }
}
