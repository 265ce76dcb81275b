package jalnolix.com.nahaor.ui.main.data;

/**
 * The answer to placing an order at once: the same JSON shape as ConfirmOrderResult.
 */
public class NowOrderResult extends ConfirmOrderResult {
}
