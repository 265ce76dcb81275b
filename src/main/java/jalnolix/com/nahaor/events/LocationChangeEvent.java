package jalnolix.com.nahaor.events;

/**
 * Posted when the chosen city or area changes, so screens showing nearby data reload.
 */
public class LocationChangeEvent {
}
