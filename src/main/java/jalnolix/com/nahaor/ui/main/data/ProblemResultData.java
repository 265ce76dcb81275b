package jalnolix.com.nahaor.ui.main.data;

/**
 * The reply to a feedback post. Nothing in it is read: the caller only learns whether a reply came.
 */
public class ProblemResultData {
}
