package jalnolix.com.nahaor.ui.store.datas;

public class SupportJalnoLixResult {

}
