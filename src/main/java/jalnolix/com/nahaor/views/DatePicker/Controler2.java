package jalnolix.com.nahaor.views.DatePicker;

/**
 * Told by a month view which day of its month was tapped (day counts from 1).
 */
public interface Controler2 {
    void viewClicked(Item item, int day);
}
