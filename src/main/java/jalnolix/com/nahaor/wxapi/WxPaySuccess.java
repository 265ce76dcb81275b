package jalnolix.com.nahaor.wxapi;

/**
 * Posted on EventBus when WeChat reports that a payment went through.
 */
public class WxPaySuccess {
}
