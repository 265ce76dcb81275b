package jalnolix.com.nahaor.ui.store.datas;

/**
 * The reply to the takeaway support request. Nothing in it is read: the caller only learns
 * whether a reply came.
 */
public class SupportJalnoLixResult {
}
