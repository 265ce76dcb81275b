package jalnolix.com.nahaor.ui.store.datas;

import jalnolix.com.nahaor.ui.main.data.HotelOrderDataList;

/**
 * A page of the merchant's hotel orders (data.orderSum, data.list): the same JSON shape as the
 * customer's HotelOrderDataList; a row here reads rooms_name rather than the store's name and logo.
 */
public class HotelStoreOrderListData extends HotelOrderDataList {
}
