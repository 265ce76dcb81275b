package jalnolix.com.nahaor.events;

/**
 * Posted after a login (phone or third-party) has stored the user, so the Me tab reloads.
 */
public class LoginSuccessEvent {
}
