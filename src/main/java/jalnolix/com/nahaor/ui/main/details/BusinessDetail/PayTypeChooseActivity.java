/*
 * Shows the order total passed in the "order_info" intent extra and lets the user pay it through
 * Alipay or WeChat Pay. Each choice asks DetailManager for a server-prepared order and hands the
 * result to the matching payment SDK. The Alipay result comes back on a worker thread and is
 * handled on the UI thread. The WeChat result arrives later as a WxPaySuccess EventBus event, so
 * the activity stays registered from onCreate until onDestroy. Both success paths forward the same
 * bean to PaySuccessActivity and close this screen.
 */
package jalnolix.com.nahaor.ui.main.details.BusinessDetail;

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
import jalnolix.com.nahaor.ui.main.data.AlipayOrderInfoData;
import jalnolix.com.nahaor.ui.main.data.PayInfoRequestBean;
import jalnolix.com.nahaor.ui.main.data.PayResult;
import jalnolix.com.nahaor.ui.main.data.WxPayOrderData;
import jalnolix.com.nahaor.ui.main.details.DetailManager;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.LogUtils;
import jalnolix.com.nahaor.wxapi.WxPaySuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayTypeChooseActivity extends AppCompatActivity implements View.OnClickListener {

    private PayInfoRequestBean payInfoRequestBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_type_choose);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));

        // The bean is null if the extra is absent. Every later use checks for null, so such a
        // screen shows no total and its pay rows do nothing.
        payInfoRequestBean = (PayInfoRequestBean) getIntent().getSerializableExtra("order_info");
        // Registration has to come before any WeChat payment starts, because that payment's
        // success is only delivered as an event; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();

    }


    /**
     * Holds the total-fee label, filled once in initView from the bean.
     */
    private TextView tvAllRee;

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvAllRee = (TextView) findViewById(R.id.tv_all_ree);

        tvTitle.setText("订单确认");

        findViewById(R.id.btn_back).setOnClickListener(this);

        findViewById(R.id.llt_pay_ali).setOnClickListener(this);

        findViewById(R.id.llt_pay_wx).setOnClickListener(this);

        if (payInfoRequestBean != null) {
            // The fee is concatenated as-is with the currency suffix, so a total fee of 12.5 shows
            // as "12.5元".
            tvAllRee.setText(payInfoRequestBean.getTotalFee() + "元");
        }


    }


    /**
     * Issues the order requests for both payment types and reports back through the callbacks
     * passed to it.
     */
    DetailManager detailManager = new DetailManager();


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: {
                finish();
            }
            break;
            case R.id.llt_pay_ali: {
                if (payInfoRequestBean != null) {
                    // The dialog stays up until the callback hides it.
                    loadingDialog.showLoading(true);
                    detailManager.alipayForOrder(payInfoRequestBean.getStoreType(), payInfoRequestBean, new DetailManager.OnAlipayOrderCallBack() {
                        @Override
                        public void onCallBack(AlipayOrderInfoData alipayOrderInfoData) {
                            loadingDialog.showLoading(false);
                            // Alipay starts only for code 1 with non-empty order data. In every
                            // other case the dialog just closes and no message is shown.
                            if (alipayOrderInfoData != null && alipayOrderInfoData.getCode() == 1 && !TextUtils.isEmpty(alipayOrderInfoData.getData())) {
                                aliPay(alipayOrderInfoData.getData());
                            }
                        }
                    });
                    // The pay type is stored on the same bean that a successful payment later
                    // forwards to PaySuccessActivity.
                    payInfoRequestBean.setPayType("支付宝");
                }
            }
            break;
            case R.id.llt_pay_wx: {
                if (payInfoRequestBean != null) {
                    loadingDialog.showLoading(true);
                    detailManager.wxpayForOrder(payInfoRequestBean.getStoreType(), payInfoRequestBean, new DetailManager.OnWxpayOrderCallBack() {
                        @Override
                        public void onCallBack(WxPayOrderData wxPayOrderData) {
                            loadingDialog.showLoading(false);
                            // Unlike the Alipay path, a missing or unsuccessful WeChat order shows
                            // a failure toast.
                            if (wxPayOrderData != null && wxPayOrderData.getCode() == 1 && wxPayOrderData.getData() != null) {
                                payWx(wxPayOrderData.getData());
                            } else {
                                Toast.makeText(PayTypeChooseActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    payInfoRequestBean.setPayType("微信");
                }
            }
            break;
        }
    }

    /**
     * The dialog is built from this activity in a field initializer, so it exists before onCreate
     * runs.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);

    /**
     * Copies the prepay fields returned by the server into a PayReq. Timestamp and sign are turned
     * into strings by appending "" before the request is sent to the WeChat client.
     */
    private void payWx(WxPayOrderData.DataBean data) {
        LogUtils.i(data);
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("WX_APP_ID_PLACEHOLDER");

        PayReq req = new PayReq();
        //appid
        req.appId = data.getAppid();
        //商户号
        req.partnerId = data.getPartnerid();
        //预支付订单号
        req.prepayId = data.getPrepayid();
        //扩展字段
        req.packageValue = data.getPackageX();
        // 随机字符串
        req.nonceStr = data.getNoncestr();
        //时间戳
        req.timeStamp = data.getTimestamp() + "";
        req.sign = data.getSign() + "";//签名
        api.sendReq(req);
    }

    /**
     * MAIN thread mode runs this handler on the UI thread whatever thread posted the event, so the
     * toast and startActivity are safe to call here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPaySuccessEvent(WxPaySuccess wxPaySuccess) {
        Toast.makeText(PayTypeChooseActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(PayTypeChooseActivity.this, PaySuccessActivity.class);
        intent.putExtra("order_info", payInfoRequestBean);
        startActivity(intent);
        finish();

    }


    /**
     * PayTask.pay blocks until the Alipay flow finishes, so it runs on a newly started thread
     * rather than the UI thread.
     */
    private void aliPay(final String data) {
        LogUtils.i(data);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayTypeChooseActivity.this);
                //调用支付接口，获取支付结果
                final String result = alipay.pay(data, true);
                final PayResult payResult = new PayResult(result);
                // An empty result status means nothing could be branched on, so the else path only
                // shows a generic message.
                if (payResult != null && !TextUtils.isEmpty(payResult.getResultStatus())) {
                    // The branches below touch toasts, intents and finish(), so they are posted
                    // back to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Compared as strings. "6001" only logs. "9000" opens the success
                            // screen, just as the WeChat event does. "8000" closes the screen
                            // without a message. "6004" shows a toast and closes. The other listed
                            // codes only show a toast, and any unlisted code falls through to a
                            // generic toast.
                            if (payResult.getResultStatus().equals("6001")) {
                                LogUtils.i("payResult:操作取消");
                            } else if (payResult.getResultStatus().equals("9000")) {
                                Toast.makeText(PayTypeChooseActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(PayTypeChooseActivity.this, PaySuccessActivity.class);
                                intent.putExtra("order_info", payInfoRequestBean);
                                startActivity(intent);
                                finish();
                            } else if (payResult.getResultStatus().equals("8000")) {
                                finish();
                            } else if (payResult.getResultStatus().equals("4000")) {
                                Toast.makeText(PayTypeChooseActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
                            } else if (payResult.getResultStatus().equals("5000")) {
                                Toast.makeText(PayTypeChooseActivity.this, "重复请求", Toast.LENGTH_SHORT).show();
                            } else if (payResult.getResultStatus().equals("6002")) {
                                Toast.makeText(PayTypeChooseActivity.this, "网络连接出错", Toast.LENGTH_SHORT).show();
                            } else if (payResult.getResultStatus().equals("6004")) {
                                Toast.makeText(PayTypeChooseActivity.this, "网络连接出错", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(PayTypeChooseActivity.this, "异常", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Runs on the worker thread, possibly before the posted UI branch has
                    // executed.
                    LogUtils.i(result);
                } else {
                    // Toasts must be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PayTypeChooseActivity.this, "出现异常，请稍后查看支付结果", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so that no WxPaySuccess event reaches a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
