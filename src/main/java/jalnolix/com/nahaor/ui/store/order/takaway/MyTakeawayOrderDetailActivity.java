/*
 * Loads one order through TakeAwayOrderManager on every onResume, and reflushUI then rebuilds the
 * screen from it. reflushUI first hides every status-specific row, then lets the status switch
 * turn on only what that status needs. Each button asks for confirmation before changeStatus or
 * cancelOrder runs, and both end in handleResult. On success handleResult reloads the order, so
 * the screen follows the status the server now holds.
 */
package jalnolix.com.nahaor.ui.store.order.takaway;

import android.content.DialogInterface;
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
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.store.adapters.MyFoodDetailGoodsAdapter;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.store.datas.TakeAwayOrderDetailData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.ListViewInScrollView;

/**
 * Store-side takeaway order detail, opened with the "order_id" int extra. Status codes: 1 waiting
 * for the store, 2 accepted (waiting for pickup), 3 delivering, 4 refunded, 5 completed, 6
 * delivered, 7 taken by a rider. The store accepts or refuses a new order, starts the delivery of
 * an accepted one and confirms the delivery of one on its way.
 */
public class MyTakeawayOrderDetailActivity extends AppCompatActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.lv_goods)
    ListViewInScrollView lvGoods;
    @BindView(R.id.tv_all_fee)
    TextView tvAllFee;
    @BindView(R.id.llt_goods_info)
    LinearLayout lltGoodsInfo;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_person_phone)
    TextView tvPersonPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.llt_address_info)
    LinearLayout lltAddressInfo;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_order_phone)
    TextView tvOrderPhone;
    @BindView(R.id.llt_order_info)
    LinearLayout lltOrderInfo;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.llt_get_info)
    LinearLayout lltGetInfo;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.llt_message)
    LinearLayout lltMessage;
    @BindView(R.id.tv_order_d_time)
    TextView tvOrderDTime;
    /**
     * One button serves two actions: its label and the status it sends depend on whether the
     * loaded status is 2.
     */
    @BindView(R.id.tv_sure_send)
    TextView tvSureSend;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_jd)
    TextView tvJd;
    /**
     * Shown only at status 1, where the store can accept the order (tv_jd) or cancel it with a
     * refund (tv_cancel).
     */
    @BindView(R.id.llt_djd)
    LinearLayout lltDjd;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_send_price)
    TextView tvSendPrice;
    @BindView(R.id.tv_rider_jg)
    TextView tvRiderJg;
    @BindView(R.id.tv_rider_name)
    TextView tvRiderName;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.llt_rider_info)
    LinearLayout lltRiderInfo;
    @BindView(R.id.llt_rider_user)
    LinearLayout lltRiderUser;
    @BindView(R.id.tv_tk_money)
    TextView tvTkMoney;
    @BindView(R.id.llt_tk_info)
    LinearLayout lltTkInfo;
    @BindView(R.id.simpleRatingBar)
    ScaleRatingBar simpleRatingBar;
    @BindView(R.id.tv_comment_no)
    TextView tvCommentNo;
    @BindView(R.id.llt_comment_info)
    LinearLayout lltCommentInfo;
    @BindView(R.id.tv_comment_time)
    TextView tvCommentTime;

    /**
     * Taken from the order_id extra; it is 0 when the extra is missing, and every request then
     * sends "0".
     */
    private int orderId;
    /**
     * Null until the first load returns data; tv_sure_send taps do nothing until then.
     */
    private TakeAwayOrderDetailData.DataBean orderDetailData;
    private MyFoodDetailGoodsAdapter orderDetailGoodsAdapter;
    private TakeAwayOrderManager takeAwayOrderManager = new TakeAwayOrderManager();
    /**
     * Shared by the first load and both actions; every callback hides it again.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_takeaway_order_detail);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Binding must come before any bound view is touched, as tvTitle is on the next line.
        ButterKnife.bind(this);
        tvTitle.setText("订单详情");
        orderId = getIntent().getIntExtra("order_id", 0);
        orderDetailGoodsAdapter = new MyFoodDetailGoodsAdapter(this);
        lvGoods.setAdapter(orderDetailGoodsAdapter);
        // Shown once here; the load started in onResume hides it when its callback arrives.
        loadingDialog.showLoading(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume sends a new request, so the screen is current after coming back from
        // another screen.
        initData();
    }

    private void initData() {
        // Type "2" asks for the order as the store sees it; the customer screen sends "1".
        takeAwayOrderManager.getOrderDetail("" + orderId, "2", new TakeAwayOrderManager.OnGetOrderDetailCallBack() {
            @Override
            public void onCallBack(TakeAwayOrderDetailData.DataBean dataBean) {
                loadingDialog.showLoading(false);
                // A null result leaves the screen as it was, but the loading dialog is still
                // hidden first.
                if (dataBean != null) {
                    orderDetailData = dataBean;
                    reflushUI();
                }
            }
        });
    }

    /**
     * Rebuilds the screen from orderDetailData, which must be non-null. The reset block before the
     * switch keeps rows from an earlier status from staying visible. tvName is not reset, so a
     * status outside 1 to 7 keeps the previous title.
     */
    private void reflushUI() {
        tvPersonName.setText("收 货 人 : " + orderDetailData.getName());
        tvPersonPhone.setText("联系电话 : " + orderDetailData.getPhone());
        tvAddress.setText("收货地址 : " + orderDetailData.getSite());
        tvOrderTime.setText("下单时间 : " + orderDetailData.getCreation_time());
        tvOrderNo.setText("订单编号 : " + orderDetailData.getOrder_no());
        tvStoreName.setText("" + orderDetailData.getStore_name());
        tvSendPrice.setText(orderDetailData.getDistribution_money() + "元");
        String logo = orderDetailData.getStore_logo();
        if (!TextUtils.isEmpty(logo)) {
            // A logo that is null or empty loads nothing, and ivLogo keeps its old image. A
            // relative path such as img/a.png gets the fixed host prefix, while anything starting
            // with http, including https, is used unchanged.
            if (!logo.startsWith("http")) {
                logo = "http://app.takeaway.example/" + logo;
            }
            // Glide.with(this) ties the image request to this activity's lifecycle.
            Glide.with(this).load(logo).into(ivLogo);
        }
        if (TextUtils.isEmpty(orderDetailData.getMessage())) {
            lltMessage.setVisibility(View.GONE);
        } else {
            lltMessage.setVisibility(View.VISIBLE);
            tvMessage.setText("" + orderDetailData.getMessage());
        }
        // The detail carries no rider data, so the rider rows stay hidden.
        lltRiderInfo.setVisibility(View.GONE);
        lltRiderUser.setVisibility(View.GONE);
        ivState.setVisibility(View.GONE);

        // Every row a status may turn on is hidden here and tvOrderDTime is shown, so each case
        // below only turns on what it needs.
        lltDjd.setVisibility(View.GONE);
        tvSureSend.setVisibility(View.GONE);
        lltTkInfo.setVisibility(View.GONE);
        lltGetInfo.setVisibility(View.GONE);
        tvOrderName.setVisibility(View.GONE);
        tvOrderPhone.setVisibility(View.GONE);
        tvOrderDTime.setVisibility(View.VISIBLE);
        // There is no default branch: any other status leaves only the shared rows and the
        // order-time row visible.
        switch (orderDetailData.getStatus()) {
            case 1:
                tvName.setText("等待商家接单");
                // A new order has no accept time yet, so its time row is hidden and only the
                // accept and cancel buttons show.
                tvOrderDTime.setVisibility(View.GONE);
                lltDjd.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvName.setText("已接单，待取餐");
                tvOrderDTime.setText("接单时间 : " + orderDetailData.getReceiving_time());
                tvSureSend.setText("开始配送");
                tvSureSend.setVisibility(View.VISIBLE);
                break;
            case 3:
            // Statuses 3 and 7 share one layout and differ only in the title; both offer the
            // confirm-delivery action.
            case 7:
                tvName.setText(orderDetailData.getStatus() == 3 ? "配送中" : "骑手已接单");
                tvOrderDTime.setText("接单时间 : " + orderDetailData.getReceiving_time());
                // tvOrderName is reused here to show the delivery time.
                tvOrderName.setText("配送时间 : " + orderDetailData.getDistribution_time());
                tvOrderName.setVisibility(View.VISIBLE);
                tvSureSend.setText("确认送达");
                tvSureSend.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvName.setText("订单已退款");
                tvOrderDTime.setText("退款时间 : " + orderDetailData.getRefund_time());
                lltTkInfo.setVisibility(View.VISIBLE);
                // The refund shown is the full pay_money, the same value as the total below.
                tvTkMoney.setText("￥" + orderDetailData.getPay_money());
                break;
            case 5:
                tvName.setText("订单完成");
                tvOrderDTime.setText("接单时间 : " + orderDetailData.getReceiving_time());
                lltGetInfo.setVisibility(View.VISIBLE);
                tvSendTime.setText("送达时间 : " + orderDetailData.getService_time());
                // tvOrderPhone is reused here to show the time the order was received.
                tvOrderPhone.setText("收货时间 : " + orderDetailData.getAccomplish_time());
                tvOrderPhone.setVisibility(View.VISIBLE);
                break;
            case 6:
                tvName.setText("已送达");
                tvOrderDTime.setText("接单时间 : " + orderDetailData.getReceiving_time());
                lltGetInfo.setVisibility(View.VISIBLE);
                tvSendTime.setText("送达时间 : " + orderDetailData.getService_time());
                break;
        }
        if (orderDetailData.getComment() != null) {
            TakeAwayOrderDetailData.DataBean.CommentBean commentBean = orderDetailData.getComment();
            lltCommentInfo.setVisibility(View.VISIBLE);
            // Rank and content come from the inherited comment getters; only the comment time is
            // declared on this type.
            simpleRatingBar.setRating(commentBean.getComment_rank());
            tvCommentNo.setText("" + commentBean.getComment_content());
            tvCommentTime.setText("评价时间 : " + commentBean.getCreation_time());
        } else {
            lltCommentInfo.setVisibility(View.GONE);
        }
        tvAllFee.setText("总价：" + orderDetailData.getPay_money() + "元");
        // The goods block shows only for a non-empty list, which is handed to the adapter as is.
        if (orderDetailData.getGoodsList() != null && orderDetailData.getGoodsList().size() > 0) {
            lltGoodsInfo.setVisibility(View.VISIBLE);
            orderDetailGoodsAdapter.setDataBeans(orderDetailData.getGoodsList());
        } else {
            lltGoodsInfo.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_sure_send, R.id.tv_cancel, R.id.tv_jd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_jd:
                // Accepting sends status "2" without checking the loaded status.
                confirm("确定接单？", "2");
                break;
            case R.id.tv_sure_send:
                // The action depends on the loaded status, so a tap before the first load returns
                // is ignored.
                if (orderDetailData == null) {
                    return;
                }
                // At status 2 the button starts delivery by sending "3". Statuses 3 and 7 are the
                // only other ones that show it, and both confirm delivery by sending "6".
                if (orderDetailData.getStatus() == 2) {
                    confirm("确定开始配送？", "3");
                } else {
                    confirm("确定已送达？", "6");
                }
                break;
            case R.id.tv_cancel:
                // Cancelling goes through its own request rather than a status code, and its
                // prompt says the user is refunded.
                new AlertDialog.Builder(this)
                        .setMessage("确定取消订单？取消后将退款给用户")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                cancelOrder();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
        }
    }

    /**
     * Asks first, then moves the order to the given status.
     */
    private void confirm(String message, final String status) {
        // The status string is captured by the listener, so it must be final, and it reaches
        // changeStatus unchanged.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        changeStatus(status);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void changeStatus(String status) {
        // Shown before the request and hidden in handleResult, whatever the outcome.
        loadingDialog.showLoading(true);
        // Sends the order id and target status as strings; for example, accepting order 42 sends
        // "42" and "2".
        takeAwayOrderManager.sureTakeaway("" + orderId, status, new TakeAwayOrderManager.OnBaseResultCallBack() {
            @Override
            public void onCallBack(BaseResult result) {
                handleResult(result);
            }
        });
    }

    private void cancelOrder() {
        loadingDialog.showLoading(true);
        // Sends only the order id; the status that follows comes from the server and shows after
        // the reload.
        takeAwayOrderManager.cancelTakeaway("" + orderId, new TakeAwayOrderManager.OnBaseResultCallBack() {
            @Override
            public void onCallBack(BaseResult result) {
                handleResult(result);
            }
        });
    }

    /**
     * Code 1 reloads the detail so the new status shows; any other code shows the server message.
     */
    private void handleResult(BaseResult result) {
        // Hidden first, so every outcome clears the loading dialog.
        loadingDialog.showLoading(false);
        if (result != null) {
            if (result.getCode() == 1) {
                ToastUtil.shortToast(this, "处理成功");
                // The reload brings the new status onto the screen, such as 2 becoming 3 after
                // delivery starts; its callback hides the dialog again.
                initData();
            } else {
                // Appending "" turns a null message into the text null.
                ToastUtil.shortToast(this, result.getMsg() + "");
            }
        } else {
            // A null result shows a general failure message asking the user to retry.
            ToastUtil.shortToast(this, "处理失败，请稍后重试");
        }
    }
}
