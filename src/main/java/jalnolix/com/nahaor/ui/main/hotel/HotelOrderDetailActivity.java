/*
 * Shows one hotel order's details and lets the user delete, cancel, confirm, complain about or
 * review it. onCreate fills the store header from the serialized list item in the intent, shows
 * the loading dialog and calls initData, which fetches the detail by order id. The first returned
 * record is stored in orderDetailData, and reflushUI then fills the labels and picks the visible
 * sections from its status. Delete, cancel and confirm each open a cached confirmation dialog and
 * then call a manager; success closes the screen. An EventBus subscription registered in onCreate
 * and removed in onDestroy re-runs initData when a CommentResultBean is posted.
 */
package jalnolix.com.nahaor.ui.main.hotel;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.CommentResultBean;
import jalnolix.com.nahaor.ui.main.data.HomeOrderDetail;
import jalnolix.com.nahaor.ui.main.data.HotelOrderDataList;
import jalnolix.com.nahaor.ui.main.order.HomeOrderManager;
import jalnolix.com.nahaor.ui.main.order.OrderCancelCallbackDialog;
import jalnolix.com.nahaor.ui.main.order.OrderCommentActivity;
import jalnolix.com.nahaor.ui.main.order.OrderComplaintActivity;
import jalnolix.com.nahaor.ui.main.order.OrderSureCallbackDialog;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.ImageUtil;
import jalnolix.com.nahaor.utils.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HotelOrderDetailActivity extends AppCompatActivity {
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_store_image)
    ImageView ivStoreImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_house_name)
    TextView tvHouseName;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.llt_message)
    LinearLayout lltMessage;
    @BindView(R.id.tv_enter_time)
    TextView tvEnterTime;
    @BindView(R.id.tv_leave_time)
    TextView tvLeaveTime;
    @BindView(R.id.tv_all_days)
    TextView tvAllDays;
    @BindView(R.id.llt_order_info)
    LinearLayout lltOrderInfo;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_person_phone)
    TextView tvPersonPhone;
    @BindView(R.id.llt_goods_info)
    LinearLayout lltGoodsInfo;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_order_phone)
    TextView tvOrderPhone;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_quan_id)
    TextView tvQuanId;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_cancel_time)
    TextView tvCancelTime;
    @BindView(R.id.llt_shop_message)
    LinearLayout lltShopMessage;
    @BindView(R.id.tv_shop_message)
    TextView tvShopMessage;
    @BindView(R.id.llt_complain_msg)
    LinearLayout lltComplainMsg;
    @BindView(R.id.tv_complain_msg)
    TextView tvComplainMsg;
    @BindView(R.id.llt_quan)
    LinearLayout lltQuan;
    @BindView(R.id.tv_tui_msg)
    TextView tvTuiMsg;
    @BindView(R.id.llt_has_comment)
    LinearLayout lltHasComment;
    @BindView(R.id.simpleRatingBar)
    ScaleRatingBar simpleRatingBar;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_comment_no)
    TextView tvCommentNo;
    @BindView(R.id.llt_comment)
    LinearLayout lltComment;
    @BindView(R.id.llt_address_info)
    LinearLayout lltAddressInfo;
    @BindView(R.id.tv_all_fee)
    TextView tvAllFee;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_complain)
    TextView tvComplain;
    @BindView(R.id.llt_tui_msg)
    LinearLayout lltTuiMsg;
    @BindView(R.id.llt_comment_info)
    LinearLayout lltCommentInfo;
    @BindView(R.id.tv_hotel_comment)
    TextView tvHotelComment;
    /**
     * Id read from the intent extra "order_id", 0 when absent; every request and child screen gets
     * it, and requests send it as a string, e.g. 42 becomes "42".
     */
    private int orderId;
    /**
     * Optional list item passed by the caller; it is the only source for the store logo, store
     * name and house type shown in the header.
     */
    private HotelOrderDataList.DataBean.ListBean orderInfo;
    /**
     * Created together with the activity and shared by all requests here: shown before a call
     * starts and hidden at the start of each callback.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private HomeOrderManager homeOrderManager = new HomeOrderManager();
    private HotelManager hotelManager = new HotelManager();
    /**
     * First record of the latest detail fetch; null until the first fetch returns at least one
     * record, and replaced on each refetch.
     */
    private HomeOrderDetail.DataBean orderDetailData;
    /**
     * Three confirmation dialogs, each built on its first tap and then reused with show().
     */
    private AlertDialog dialog;
    private AlertDialog dialogCancel;
    private AlertDialog dialogSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_order_detail);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        tvTitle.setText("订单详情");

        // A missing extra gives 0, which is still sent to the server as "0".
        orderId = getIntent().getIntExtra("order_id", 0);
        orderInfo = (HotelOrderDataList.DataBean.ListBean) getIntent().getSerializableExtra("order_info");

        // Without the serialized item the header views keep their layout defaults, because
        // reflushUI never sets them.
        if (orderInfo != null) {
            Glide.with(this).load(ImageUtil.getImageUrl(orderInfo.getStore_logo()))
                    .placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(ivStoreImage);
            tvName.setText("" + orderInfo.getStore_name());
            tvHouseName.setText(orderInfo.getHousetypename());
        }

        // Loading is shown here, not in initData, so a refetch started by onCommentSuccess shows
        // no loading dialog.
        loadingDialog.showLoading(true);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The id is sent as a string. The callback receives a list, and only its first element is
        // used.
        hotelManager.getHotelOrderDetail("" + orderId, new HotelManager.OnGetHotelOrderDetailCallBack() {
            @Override
            public void onCallBack(List<HomeOrderDetail.DataBean> list) {
                // Hidden before the list is checked, so a null or empty result still clears the
                // loading dialog but leaves the screen unchanged.
                loadingDialog.showLoading(false);
                if (list != null && list.size() > 0) {
                    orderDetailData = list.get(0);
                    // Calls readHotelOrder with 1 and the order number before refreshing the UI.
                    // The null callback means nothing here waits for its result.
                    hotelManager.readHotelOrder(1, "" + orderDetailData.getOrder_no(), null);
                    reflushUI();
                }
            }
        });
    }

    private void reflushUI() {
        // Guards calls made before any detail has arrived.
        if (orderDetailData == null) return;
        tvEnterTime.setText("入住时间 ： " + orderDetailData.getStart_time());
        tvLeaveTime.setText("离店时间 ： " + orderDetailData.getEnd_time());
        tvAllDays.setText("入住时长 ： " + orderDetailData.getDays() + "天");

        tvPersonName.setText("入  住  人 ： " + orderDetailData.getName());
        tvPersonPhone.setText("入住人电话 ： " + orderDetailData.getPhone());

        tvOrderTime.setText("下单时间 ： " + orderDetailData.getCreation_time());
        // The refund time is written here but hidden just below. Status 5 makes it visible, and
        // status 4 with an evaluation reuses the same view for the evaluation time.
        tvCancelTime.setText("取消时间 ： " + orderDetailData.getRefund_time());
        tvOrderNo.setText("订  单  号 ： " + orderDetailData.getOrder_no());
        tvOrderName.setText("姓        名 ： " + (TextUtils.isEmpty(orderDetailData.getUser_name()) ? "--" : orderDetailData.getUser_name()));
        tvOrderPhone.setText("联系电话 ： " + orderDetailData.getUser_phone());

        // Comment views and the time line are reset on every refresh, so sections shown by an
        // earlier refresh do not linger after a refetch, for example once a review has been
        // posted.
        tvHotelComment.setVisibility(View.GONE);
        lltCommentInfo.setVisibility(View.GONE);

        tvCancelTime.setVisibility(View.GONE);

        // Only statuses 1, 4 and 5 change the layout. tvCancel and lltTuiMsg are only ever made
        // visible here, so for other statuses they keep the visibility set by the layout or an
        // earlier refresh.
        switch (orderDetailData.getStatus()) {
            case 1:
                tvCancel.setVisibility(View.VISIBLE);
                break;
            case 4:
                // Reviewed orders show the stored rating and text. A null evaluation leaves the
                // review block visible but unfilled and the time line hidden.
                if (orderDetailData.getIs_evaluate() == 1) {//已评价
                    tvHotelComment.setVisibility(View.GONE);
                    lltCommentInfo.setVisibility(View.VISIBLE);
                    HomeOrderDetail.DataBean.EvaluateBean evaluate = orderDetailData.getEvaluate();
                    if (evaluate != null) {
                        simpleRatingBar.setRating(evaluate.getComment_rank());
                        tvCommentNo.setText(evaluate.getComment_content());

                        tvCancelTime.setVisibility(View.VISIBLE);
                        tvCancelTime.setText("评价时间 : " + evaluate.getCreation_time());
                    }
                } else {
                    // Unreviewed status-4 orders show the button that opens OrderCommentActivity.
                    tvHotelComment.setVisibility(View.VISIBLE);
                    lltCommentInfo.setVisibility(View.GONE);
                }
                break;
            case 5:
                lltTuiMsg.setVisibility(View.VISIBLE);
                tvCancelTime.setVisibility(View.VISIBLE);
                break;
        }

        // Both lines come from the same pay_money value. A value of 200 gives "总价：200元" and
        // "退款金额：200", so only the total has the unit appended.
        tvAllFee.setText( "总价："+orderDetailData.getPay_money() + "元");
        tvTuiMsg.setText("退款金额：" + orderDetailData.getPay_money());
    }

    /**
     * Any CommentResultBean posted on the default bus triggers a full refetch while this screen is
     * registered, whichever order it was for.
     */
    @Subscribe
    public void onCommentSuccess(CommentResultBean result) {//以更新界面
        initData();
    }

    /**
     * Buttons not listed here have no click handling in this class.
     */
    @OnClick({R.id.btn_back, R.id.tv_delete, R.id.tv_cancel, R.id.tv_sure, R.id.tv_complain, R.id.tv_hotel_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.tv_delete://删除订单
                // The builder's show() both creates and displays the dialog; the result is kept so
                // later taps only call show() again.
                if (dialog == null) {
                    dialog = new AlertDialog.Builder(this)
                            .setMessage("确定删除订单？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The positive button goes straight to the request; the
                                    // AlertDialog closes itself after a button click.
                                    deleteOrder();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Qualified with the class name because the listener's own
                                    // parameter is also named dialog and hides the field.
                                    HotelOrderDetailActivity.this.dialog.dismiss();
                                }
                            }).show();
                } else {
                    dialog.show();
                }
                break;
            case R.id.tv_cancel://取消订单
                if (dialogCancel == null) {
                    dialogCancel = new AlertDialog.Builder(this)
                            .setMessage("确定取消？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cancelOrder();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Refers to the field rather than the listener parameter; both
                                    // point to the same dialog once it has been built.
                                    dialogCancel.dismiss();
                                }
                            }).show();
                } else {
                    dialogCancel.show();
                }
                break;
            case R.id.tv_sure://确认收到
                if (dialogSure == null) {
                    dialogSure = new AlertDialog.Builder(this)
                            .setMessage("确定收货？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sureOrder();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialogSure.dismiss();
                                }
                            }).show();
                } else {
                    dialogSure.show();
                }
                break;
            case R.id.tv_complain://投诉订单
                Intent intentComplaint = new Intent(this, OrderComplaintActivity.class);
                // The complaint screen receives only the numeric order id, not the detail record.
                intentComplaint.putExtra("order_id", orderId);
                startActivity(intentComplaint);
                break;

            case R.id.tv_hotel_comment://订单评价
                Intent intentComment = new Intent(this, OrderCommentActivity.class);
                intentComment.putExtra("order_id", orderId);
                // Passes order type 3 alongside the id; once a CommentResultBean reaches this
                // screen, the detail is refetched.
                intentComment.putExtra("order_type", 3);
                startActivity(intentComment);
                break;
        }
    }

    /**
     * 订单收货
     */
    private void sureOrder() {
        loadingDialog.showLoading(true);
        // The same manager call that deleteOrder uses, told apart only by the second argument (5
        // here, 7 there).
        homeOrderManager.deleteOrderDetail("" + orderId, 5, new HomeOrderManager.OnCommentOrderCallBack() {
            @Override
            public void onCallBack(CommentResultBean resultBean) {
                loadingDialog.showLoading(false);
                // Only code 1 counts as success. A null result or any other code shows a failure
                // toast, and the screen stays open.
                if (resultBean != null && resultBean.getCode() == 1) {
                    OrderSureCallbackDialog orderCancelCallbackDialog = new OrderSureCallbackDialog(HotelOrderDetailActivity.this);
                    // The dismiss listener is set before show(), so the screen closes when the
                    // success dialog is dismissed.
                    orderCancelCallbackDialog.setmOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();//关闭界面
                        }
                    });
                    orderCancelCallbackDialog.show(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog's button only dismisses it; the dismiss listener above
                            // then finishes the activity.
                            orderCancelCallbackDialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(HotelOrderDetailActivity.this, "处理失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 订单取消
     */
    private void cancelOrder() {
        loadingDialog.showLoading(true);
        // Unlike confirm and delete, this goes through HotelManager and reports a BaseResult
        // instead of a CommentResultBean.
        hotelManager.cancelHotelOrder("" + orderId, new HotelManager.OnBaseResultCallBack() {
            @Override
            public void onCallBack(BaseResult baseResult) {
                loadingDialog.showLoading(false);
                // Success is code 1, as in the other actions. Anything else keeps the screen open
                // with a failure toast.
                if (baseResult != null && baseResult.getCode() == 1) {
                    OrderCancelCallbackDialog orderCancelCallbackDialog = new OrderCancelCallbackDialog(HotelOrderDetailActivity.this);
                    orderCancelCallbackDialog.setmOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();//关闭界面
                        }
                    });
                    orderCancelCallbackDialog.show(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderCancelCallbackDialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(HotelOrderDetailActivity.this, "处理失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        loadingDialog.showLoading(true);
        homeOrderManager.deleteOrderDetail("" + orderId, 7, new HomeOrderManager.OnCommentOrderCallBack() {
            @Override
            public void onCallBack(CommentResultBean resultBean) {
                loadingDialog.showLoading(false);
                if (resultBean != null && resultBean.getCode() == 1) {
                    // Deletion gives a toast instead of a callback dialog and finishes right away,
                    // so the list screen gets no result from here.
                    Toast.makeText(HotelOrderDetailActivity.this, "处理成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(HotelOrderDetailActivity.this, "处理失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it the bus would keep a reference to
        // the destroyed activity and would still call onCommentSuccess.
        EventBus.getDefault().unregister(this);
    }
}
