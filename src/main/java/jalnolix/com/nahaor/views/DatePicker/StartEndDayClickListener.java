package jalnolix.com.nahaor.views.DatePicker;

/**
 * Told by DatePickerView when the first day of a range is tapped, and when the range is complete.
 */
public interface StartEndDayClickListener {
    void startDayClicked(Item startItem, int startDay);

    void endDayClicked(Item startItem, int startDay, Item endItem, int endDay);
}
