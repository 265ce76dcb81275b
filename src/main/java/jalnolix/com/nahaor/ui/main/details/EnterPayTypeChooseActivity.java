/*
 * Lets the user pay a store bill by WeChat or Alipay. It reads the store id and two amounts from
 * the launching Intent, and when a payment row is tapped it asks DetailManager to create a server
 * order, then hands the returned order data to the chosen SDK. WeChat success comes back later as
 * a WxPaySuccess EventBus event, so the activity registers in onCreate and unregisters in
 * onDestroy. Alipay is called on a worker thread, and its status is handled on the UI thread. Both
 * success paths open PaySuccessActivity and close this screen.
 */
package jalnolix.com.nahaor.ui.main.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.main.data.EnterPayOrderInfoData;
import jalnolix.com.nahaor.ui.main.data.PayInfoRequestBean;
import jalnolix.com.nahaor.ui.main.data.PayResult;
import jalnolix.com.nahaor.ui.main.data.WxPayOrderData;
import jalnolix.com.nahaor.ui.main.details.BusinessDetail.PaySuccessActivity;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.wxapi.WxPaySuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterPayTypeChooseActivity extends AppCompatActivity implements View.OnClickListener {

    DetailManager detailManager = new DetailManager();
    private int storeId;
    private double payMoney;
    private double all_money;
    /**
     * Shown before each order request and hidden again inside the request callback.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private TextView tvAllRee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_type_choose);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // A missing store_id falls back to 1, and missing amounts fall back to 0.
        storeId = getIntent().getIntExtra("store_id", 1);
        payMoney = getIntent().getDoubleExtra("pay_money", 0);
        // all_money is the amount the server orders are created for, while payMoney is only
        // displayed and later reported to the success screen; with pay_money 9.5 and all_money 10,
        // the label reads 9.5元 and the request sends "10.0".
        all_money = getIntent().getDoubleExtra("all_money", 0);
        // Must happen before any WeChat payment can finish, or the success event posted afterwards
        // would have no receiver here.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvAllRee = findViewById(R.id.tv_all_ree);
        tvTitle.setText("买单");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.llt_pay_ali).setOnClickListener(this);
        findViewById(R.id.llt_pay_wx).setOnClickListener(this);
        tvAllRee.setText(payMoney + "元");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llt_pay_wx:
                //微信
                loadingDialog.showLoading(true);
                try {
                    // storeId and all_money become strings through concatenation; the two integer
                    // arguments are passed unchanged and differ from the Alipay call only in the
                    // last one.
                    detailManager.payForEnterShopWx("" + storeId, "" + all_money, 2, 1, new DetailManager.OnWxpayOrderCallBack() {
                        @Override
                        public void onCallBack(WxPayOrderData data) {
                            loadingDialog.showLoading(false);
                            // WeChat needs the nested order object, so a response with code 1 but
                            // no data still counts as a failure.
                            if (null != data && data.getData() != null && data.getCode() == 1) {
                                payWx(data.getData());
                            } else {
                                ToastUtil.shortToast(EnterPayTypeChooseActivity.this, "支付失败，请稍后重试");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.llt_pay_ali:
                loadingDialog.showLoading(true);
                try {
                    detailManager.payForEnterShop("" + storeId, "" + all_money, 2, 2, new DetailManager.OnEnterOrderInfoCallBack() {
                        @Override
                        public void onCallBack(EnterPayOrderInfoData data) {
                            loadingDialog.showLoading(false);
                            // Alipay takes the order as a single string, so an empty string is
                            // treated like a failed request.
                            if (null != data && data.getCode() == 1 && !TextUtils.isEmpty(data.getData())) {
                                aliPay(data.getData());
                            } else {
                                ToastUtil.shortToast(EnterPayTypeChooseActivity.this, "支付失败，请稍后重试");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Copies the server's fields one to one into a PayReq; timestamp and sign go through string
     * concatenation, so non-string values are accepted.
     */
    private void payWx(WxPayOrderData.DataBean bean) {
        LogUtils.i(bean);
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.packageValue = bean.getPackageX();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = "" + bean.getTimestamp();
        request.sign = "" + bean.getSign();
        // Only dispatches the request to WeChat; the outcome is not returned here, and success
        // arrives through onWxPaySuccessEvent.
        api.sendReq(request);
    }

    /**
     * Runs on the main thread so the toast and the activity start are allowed; it reacts to any
     * WxPaySuccess posted while this activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPaySuccessEvent(WxPaySuccess e) {
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, PaySuccessActivity.class);
        // The success screen gets only totalFee, taken from payMoney, and storeType 4; every other
        // field is left null or zero.
        PayInfoRequestBean data = new PayInfoRequestBean();
        data.setTotalFee(payMoney);
        data.setStoreType(4);
        intent.putExtra("order_info", data);
        startActivity(intent);
        finish();
    }

    private void aliPay(final String data) {
        LogUtils.i(data);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // pay blocks until Alipay returns a result string, which is why this runs on a
                // separate thread rather than the UI thread.
                PayTask alipay = new PayTask(EnterPayTypeChooseActivity.this);
                String result = alipay.pay(data, true);// 调用支付接口，获取支付结果
                final PayResult payResult = new PayResult(result);
                // An empty status means the result could not be read, so the user is told to check
                // later and no status branch runs.
                if (payResult == null || TextUtils.isEmpty(payResult.getResultStatus())) {
                    // Toast 只能在主线程显示
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(EnterPayTypeChooseActivity.this, "出现异常，请稍后查看支付结果", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                // Each status leads to one UI action: 6001 only logs, 9000 follows the same
                // success flow as WeChat, 8000 closes silently, 6004 shows a toast and closes,
                // 4000, 5000 and 6002 show a toast and stay open, and any other value shows a
                // generic error.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (payResult.getResultStatus().equals("6001")) {
                            LogUtils.i("payResult:操作取消");
                        } else if (payResult.getResultStatus().equals("9000")) {
                            Toast.makeText(EnterPayTypeChooseActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(EnterPayTypeChooseActivity.this, PaySuccessActivity.class);
                            PayInfoRequestBean data = new PayInfoRequestBean();
                            data.setTotalFee(payMoney);
                            data.setStoreType(4);
                            intent.putExtra("order_info", data);
                            startActivity(intent);
                            finish();
                        } else if (payResult.getResultStatus().equals("8000")) {
                            finish();
                        } else if (payResult.getResultStatus().equals("4000")) {
                            Toast.makeText(EnterPayTypeChooseActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
                        } else if (payResult.getResultStatus().equals("5000")) {
                            Toast.makeText(EnterPayTypeChooseActivity.this, "重复请求", Toast.LENGTH_SHORT).show();
                        } else if (payResult.getResultStatus().equals("6002")) {
                            Toast.makeText(EnterPayTypeChooseActivity.this, "网络连接出错", Toast.LENGTH_SHORT).show();
                        } else if (payResult.getResultStatus().equals("6004")) {
                            Toast.makeText(EnterPayTypeChooseActivity.this, "网络连接出错", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(EnterPayTypeChooseActivity.this, "异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Runs right after posting, so the raw result may be logged before the UI branch
                // executes.
                LogUtils.i(result);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so EventBus drops its reference to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
