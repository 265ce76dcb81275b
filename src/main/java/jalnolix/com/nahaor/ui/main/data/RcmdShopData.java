package jalnolix.com.nahaor.ui.main.data;

/**
 * The recommended shops (data.list): the JSON shape of BusinessRandomData, without distance.
 */
public class RcmdShopData extends BusinessRandomData {
}
