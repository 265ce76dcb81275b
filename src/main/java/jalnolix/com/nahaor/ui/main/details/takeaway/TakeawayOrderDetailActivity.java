/*
 * Screen showing one takeaway order, loaded by id from the launching intent. Every time the screen
 * resumes, and whenever a comment result event arrives on the default EventBus, it fetches the
 * order detail again and rebuilds the views. Rebuilding first hides the optional sections, then
 * reveals the ones that match the order's numeric status. Click handlers let the user cancel the
 * order, confirm delivery, call the store, chat with the seller, or open the comment screen.
 * Cancel and confirm send a request, show a toast with the outcome, and close the screen on
 * success.
 */
package jalnolix.com.nahaor.ui.main.details.takeaway;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.willy.ratingbar.ScaleRatingBar;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.IMEnterCharHelper;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.main.data.CommentResultBean;
import jalnolix.com.nahaor.ui.main.order.HomeOrderManager;
import jalnolix.com.nahaor.ui.main.order.OrderCommentActivity;
import jalnolix.com.nahaor.ui.store.adapters.MyFoodDetailGoodsAdapter;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.store.datas.TakeAwayOrderDetailData;
import jalnolix.com.nahaor.ui.store.order.takaway.TakeAwayOrderManager;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.PermissionHelper;
import jalnolix.com.nahaor.utils.PermissionUtils;
import jalnolix.com.nahaor.utils.PhoneUtils;
import jalnolix.com.nahaor.views.ListViewInScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TakeawayOrderDetailActivity extends AppCompatActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_goods)
    ListViewInScrollView lvGoods;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_person_phone)
    TextView tvPersonPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_call)
    TextView tvCall;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_send_price)
    TextView tvSendPrice;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_order_phone)
    TextView tvOrderPhone;
    @BindView(R.id.tv_comment_time)
    TextView tvCommentTime;
    @BindView(R.id.simpleRatingBar)
    ScaleRatingBar simpleRatingBar;
    @BindView(R.id.tv_comment_no)
    TextView tvCommentNo;

    @BindView(R.id.llt_comment_info)
    LinearLayout lltCommentInfo;

    @BindView(R.id.tv_all_fee)
    TextView tvAllFee;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_cancel_header)
    TextView tvCancelHeader;
    @BindView(R.id.tv_sd_notify)
    TextView tvSdNotify;
    @BindView(R.id.llt_message)
    LinearLayout lltMessage;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_tk_money)
    TextView tvTkMoney;
    @BindView(R.id.tv_sure_send)
    TextView tvSureSend;
    @BindView(R.id.tv_order_d_time)
    TextView tvOrderDTime;

    @BindView(R.id.llt_address_info)
    LinearLayout lltAddressInfo;
    @BindView(R.id.llt_goods_info)
    LinearLayout lltGoodsInfo;
    @BindView(R.id.llt_tk)
    LinearLayout lltTk;
    @BindView(R.id.tv_order_qs_d_time)
    TextView tvOrderQsDTime;
    @BindView(R.id.llt_order_info)
    LinearLayout lltOrderInfo;
    @BindView(R.id.llt_qrsd)
    LinearLayout lltQrsd;

    @BindView(R.id.llt_get_info)
    LinearLayout lltGetInfo;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_jd)
    TextView tvJd;
    @BindView(R.id.llt_djd)
    LinearLayout lltDjd;
    @BindView(R.id.tv_im)
    TextView tvIm;


    /**
     * Read from the "order_id" extra, defaulting to 0. It is sent as a string in every request and
     * passed on to the comment screen.
     */
    private int orderId;
    /**
     * Read from the "state_id" extra but used nowhere else here; the displayed state comes from
     * the fetched order's status.
     */
    private int stateId;
    /**
     * Shown in onCreate and during cancel or confirm requests. Each request callback hides it
     * again.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private MyFoodDetailGoodsAdapter orderDetailGoodsAdapter;
    private TakeAwayOrderManager takeAwayOrderManager = new TakeAwayOrderManager();
    private HomeOrderManager homeOrderManager = new HomeOrderManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind so that the bound views exist.
        setContentView(R.layout.activity_takeaway_order_detail);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Registered here and unregistered in onDestroy, so comment events can trigger a reload
        // for the whole life of the activity.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        tvTitle.setText("订单详情");
        orderId = getIntent().getIntExtra("order_id", 0);
        stateId = getIntent().getIntExtra("state_id", 0);
        // No request starts here. The first load comes from onResume, whose callback hides this
        // dialog.
        loadingDialog.showLoading(true);
        // The adapter starts empty; reflushUI fills it with the order's goods.
        orderDetailGoodsAdapter = new MyFoodDetailGoodsAdapter(this);
        lvGoods.setAdapter(orderDetailGoodsAdapter);
    }

    /**
     * Requests the detail for orderId, passing "1" as the second argument. The loading dialog is
     * hidden whatever the outcome. On null the previous data and views stay as they were;
     * otherwise the data is stored and the views are rebuilt.
     */
    private void initData() {
        takeAwayOrderManager.getOrderDetail("" + orderId, "1", new TakeAwayOrderManager.OnGetOrderDetailCallBack() {
            @Override
            public void onCallBack(TakeAwayOrderDetailData.DataBean dataBean) {
                loadingDialog.showLoading(false);
                if (dataBean != null) {
                    orderDetailData = dataBean;
                    reflushUI();
                }
            }
        });
    }

    /**
     * Latest successfully loaded detail, null until the first load. The call and chat handlers do
     * nothing while it is null.
     */
    private TakeAwayOrderDetailData.DataBean orderDetailData;

    /**
     * Each call first resets the optional views to hidden and then reveals the views for the
     * current status. Repeated refreshes therefore do not keep views from an earlier status.
     */
    private void reflushUI() {
        if (orderDetailData == null) {
            return;
        }
        tvPersonName.setText("收 货 人 : " + orderDetailData.getName());
        tvPersonPhone.setText("联系电话 : " + orderDetailData.getPhone());
        tvAddress.setText("收货地址 : " + orderDetailData.getSite());
        tvOrderTime.setText("下单时间 : " + orderDetailData.getCreation_time());
        tvOrderNo.setText("订单编号 : " + orderDetailData.getOrder_no());
        // The order-name and order-phone lines start hidden. Statuses 5 and 6 reuse them to show
        // the delivery and receipt times.
        tvOrderName.setVisibility(View.GONE);
        tvOrderPhone.setVisibility(View.GONE);
        tvOrderPhone.setText("联系电话 : " + orderDetailData.getPhone());
        tvStoreName.setText(orderDetailData.getStore_name());
        tvSendPrice.setText(orderDetailData.getDistribution_money() + "元");
        String header = orderDetailData.getStore_logo();
        if (!header.startsWith("http")) {
            header = "http://app.takeaway.example/" + header;
        }
        lltTk.setVisibility(View.GONE);
        tvOrderQsDTime.setVisibility(View.GONE);
        Glide.with(this).load(header).into(ivLogo);
        tvSureSend.setVisibility(View.GONE);
        lltQrsd.setVisibility(View.GONE);
        // The buyer's note section appears only when the message is non-empty.
        if (TextUtils.isEmpty(orderDetailData.getMessage())) {
            lltMessage.setVisibility(View.GONE);
        } else {
            lltMessage.setVisibility(View.VISIBLE);
            tvMessage.setText("" + orderDetailData.getMessage());
        }
        tvSdNotify.setVisibility(View.GONE);
        tvCommentTime.setVisibility(View.GONE);
        // The comment fields are filled when a comment exists, but the next step hides the block
        // again. After this, only status 5 with is_evaluate equal to 1 makes it visible.
        if (orderDetailData.getComment() != null) {
            TakeAwayOrderDetailData.DataBean.CommentBean commentBean = orderDetailData.getComment();
            lltCommentInfo.setVisibility(View.VISIBLE);
            simpleRatingBar.setRating(commentBean.getComment_rank());
            tvCommentNo.setText(commentBean.getComment_content());
            tvCommentTime.setText("评价时间 : " + commentBean.getCreation_time());
        } else {
            lltCommentInfo.setVisibility(View.GONE);
        }
        lltCommentInfo.setVisibility(View.GONE);
        lltDjd.setVisibility(View.GONE);
        // Status values: 1 waiting for the store, 2 store accepted, 3 delivering, 4 cancelled, 5
        // completed, 6 delivered by the rider, 7 rider accepted. Any other value leaves the title
        // and icon as they were.
        switch (orderDetailData.getStatus()) {
            case 1:
                tvName.setText("等待商家接单");
                ivState.setImageResource(R.drawable.icon_djd);
                tvOrderDTime.setVisibility(View.GONE);
                // Only this state makes the cancel button visible.
                tvCancelHeader.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvName.setText("商家已接单");
                ivState.setImageResource(R.drawable.icon_yjd);
                tvOrderDTime.setText("接单时间 : " + orderDetailData.getReceiving_time());
                break;
            case 3:
                tvName.setText("配送中");
                ivState.setImageResource(R.drawable.icon_qsyjdan);
                tvOrderDTime.setText("接单时间 : " + orderDetailData.getReceiving_time());
                tvOrderQsDTime.setText("骑手接单时间 : " + orderDetailData.getDistribution_time());
                tvOrderQsDTime.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvName.setText("订单取消");
                ivState.setVisibility(View.GONE);
                ivState.setImageResource(R.drawable.icon_takeway_tui);
                tvOrderDTime.setText("取消时间 : " + orderDetailData.getRefund_time());
                // A cancelled order shows the refund section, using pay_money as the refunded
                // amount.
                lltTk.setVisibility(View.VISIBLE);
                tvTkMoney.setText("￥" + orderDetailData.getPay_money());
                break;
            case 5:
                tvName.setText("订单完成");
                ivState.setImageResource(R.drawable.icon_qsyjdng);
                tvOrderDTime.setText("完成时间 : " + orderDetailData.getAccomplish_time());
                // When the order has not been evaluated, the evaluate row is shown; its tv_jd
                // button opens the comment screen. Otherwise the existing comment block is shown.
                if (orderDetailData.getIs_evaluate() != 1) {
                    lltDjd.setVisibility(View.VISIBLE);
                    tvCommentTime.setVisibility(View.GONE);
                } else {
                    tvCommentTime.setVisibility(View.VISIBLE);
                    lltCommentInfo.setVisibility(View.VISIBLE);
                }
                tvOrderDTime.setText("接单时间 : " + orderDetailData.getReceiving_time());
                tvOrderQsDTime.setText("骑手接单时间 : " + orderDetailData.getDistribution_time());
                tvOrderName.setText("送达时间 : " + orderDetailData.getService_time());
                tvOrderPhone.setText("收货时间 : " + orderDetailData.getAccomplish_time());
                tvOrderPhone.setVisibility(View.VISIBLE);
                break;
            case 6:
                // The confirm-delivery row, which leads to sureSend, is revealed only for status
                // 6.
                lltQrsd.setVisibility(View.VISIBLE);
                tvName.setText("骑手送达");
                ivState.setImageResource(R.drawable.icon_ysd);
                tvSdNotify.setVisibility(View.VISIBLE);
                tvOrderDTime.setText("接单时间 : " + orderDetailData.getReceiving_time());
                tvOrderQsDTime.setText("骑手接单时间 : " + orderDetailData.getDistribution_time());
                tvOrderName.setText("送达时间 : " + orderDetailData.getService_time());
                tvOrderName.setVisibility(View.VISIBLE);
                break;
            case 7:
                tvName.setText("骑手已接单");
                ivState.setImageResource(R.drawable.icon_qsyjdan);
                tvOrderDTime.setText("接单时间 : " + orderDetailData.getReceiving_time());
                tvOrderQsDTime.setText("骑手接单时间 : " + orderDetailData.getDistribution_time());
                tvOrderQsDTime.setVisibility(View.VISIBLE);
                break;
        }
        // The total uses the same pay_money field that status 4 shows as the refund.
        tvAllFee.setText("总价：" + orderDetailData.getPay_money() + "元");
        // A null or empty goods list hides the whole goods section. Otherwise the adapter's data
        // is replaced with the new list.
        if (orderDetailData.getGoodsList() != null && orderDetailData.getGoodsList().size() > 0) {
            orderDetailGoodsAdapter.setDataBeans(orderDetailData.getGoodsList());
        } else {
            lltGoodsInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Any CommentResultBean posted on the default bus while this activity is registered reloads
     * the order. After a comment is posted, a status 5 order then switches from the evaluate
     * button to the stored comment.
     */
    @Subscribe
    public void onCommentSuccess(CommentResultBean commentResultBean) {
        initData();
    }

    @OnClick({R.id.btn_back, R.id.tv_cancel_header, R.id.llt_qrsd, R.id.tv_call, R.id.tv_jd, R.id.tv_im})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llt_qrsd:
                // Each dialog is built once, on first tap, and reused; later taps only show it
                // again.
                if (dialogSureReceive == null) {
                    dialogSureReceive = new AlertDialog.Builder(this)
                            .setMessage("确定已送达？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    sureSend();
                                    dialogSureReceive.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogSureReceive.dismiss();
                                }
                            })
                            .show();
                } else {
                    dialogSureReceive.show();
                }
                break;
            case R.id.tv_call:
                // Calls the store's phone number. If the phone permission group is already granted
                // it dials at once; otherwise it requests the permission and dials from the grant
                // callback. If no detail has loaded yet, the tap does nothing.
                if (orderDetailData != null) {
                    final String call_phone = orderDetailData.getStore_phone();
                    if (PermissionUtils.isGranted(Manifest.permission_group.PHONE)) {
                        PhoneUtils.call(call_phone);
                    } else {
                        // 先请求权限，再拨打电话
                        PermissionHelper.requestPhone(new PermissionHelper.OnPermissionGrantedListener() {
                            @Override
                            public void onPermissionGranted() {
                                PhoneUtils.call(call_phone);
                            }
                        });
                    }
                }
                break;
            case R.id.tv_cancel_header:
                if (dialogCancel == null) {
                    dialogCancel = new AlertDialog.Builder(this)
                            .setMessage("确定取消订单？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    cancelOrder();
                                    dialogCancel.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogCancel.dismiss();
                                }
                            })
                            .show();
                } else {
                    dialogCancel.show();
                }
                break;
            // Opens the comment screen for this order with order_type 2. When the user comes back,
            // onResume reloads the detail.
            case R.id.tv_jd:
                Intent intent = new Intent(TakeawayOrderDetailActivity.this, OrderCommentActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("order_type", 2);
                startActivity(intent);
                break;
            case R.id.tv_im:
                if (orderDetailData != null) {
                    // Opens a chat with the order's suser_id once the detail has loaded.
                    IMEnterCharHelper.getIntance().enterChar(TakeawayOrderDetailActivity.this, orderDetailData.getSuser_id());
                }
                break;
        }
    }

    private AlertDialog dialogCancel;
    private AlertDialog dialogSure;
    private AlertDialog dialogSureReceive;

    /**
     * Sends the cancel request. Code 1 counts as success, which shows a toast and closes the
     * screen. Any other code shows the server's message, and a null result shows a generic retry
     * message.
     */
    private void cancelOrder() {
        loadingDialog.showLoading(true);
        takeAwayOrderManager.cancelTakeaway("" + orderId, new TakeAwayOrderManager.OnBaseResultCallBack() {
            @Override
            public void onCallBack(BaseResult result) {
                loadingDialog.showLoading(false);
                if (result != null) {
                    if (result.getCode() == 1) {
                        ToastUtil.shortToast(TakeawayOrderDetailActivity.this, "处理成功");
                        finish();
                    } else {
                        ToastUtil.shortToast(TakeawayOrderDetailActivity.this, result.getMsg() + "");
                    }
                } else {
                    ToastUtil.shortToast(TakeawayOrderDetailActivity.this, "处理失败，请稍后重试");
                }
            }
        });
    }

    private void sureSend() {
        loadingDialog.showLoading(true);
        // Sends status "5", the value that reflushUI displays as a completed order. Results are
        // handled the same way as in cancelOrder.
        takeAwayOrderManager.sureTakeaway("" + orderId, "" + 5, new TakeAwayOrderManager.OnBaseResultCallBack() {
            @Override
            public void onCallBack(BaseResult result) {
                loadingDialog.showLoading(false);
                if (result != null) {
                    if (result.getCode() == 1) {
                        ToastUtil.shortToast(TakeawayOrderDetailActivity.this, "处理成功");
                        finish();
                    } else {
                        ToastUtil.shortToast(TakeawayOrderDetailActivity.this, result.getMsg() + "");
                    }
                } else {
                    ToastUtil.shortToast(TakeawayOrderDetailActivity.this, "处理失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Runs after onCreate on first start and again on every return to the screen, so the detail is
     * always fetched fresh while the screen is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it the default bus would keep
        // referencing, and delivering events to, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


}
