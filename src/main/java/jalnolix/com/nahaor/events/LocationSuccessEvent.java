package jalnolix.com.nahaor.events;

/**
 * Posted when a location fix has been obtained.
 */
public class LocationSuccessEvent {
}
