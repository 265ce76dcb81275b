package jalnolix.com.nahaor.ui.main.data;

/**
 * A page of shops (data.list): the same JSON shape as BusinessRandomData.
 */
public class SearchResultData extends BusinessRandomData {
}
