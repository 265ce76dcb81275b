package jalnolix.com.nahaor.ui.store.datas;

import jalnolix.com.nahaor.ui.main.data.OrderListData;

/**
 * A page of the merchant's orders (data.orderSum, data.list): the same JSON shape as the
 * customer's OrderListData; a row here reads name, phone, order_money, order_no, creation_time
 * and cancel_time.
 */
public class CommonOrderListData extends OrderListData {
}
