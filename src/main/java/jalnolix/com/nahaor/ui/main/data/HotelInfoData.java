package jalnolix.com.nahaor.ui.main.data;

/**
 * A hotel's page header: the shop fields of StoreInfoData, market_count among them.
 */
public class HotelInfoData extends StoreInfoData {
}
