package jalnolix.com.nahaor.ui.main.data;

public class ProblemResultData {

}
