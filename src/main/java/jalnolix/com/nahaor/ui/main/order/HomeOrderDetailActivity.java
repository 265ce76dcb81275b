/*
 * Shows one order's details and lets the user confirm receipt, cancel, delete, rate or complain
 * about it. onCreate reads the order id from the launching Intent and calls initData, which asks
 * HomeOrderManager for the details; a reply with code 1 is stored in orderDetailData and drawn by
 * reflushUI. The confirm, cancel and delete buttons each open a cached confirmation dialog whose
 * positive button calls sureOrder, cancelOrder or deleteOrder, each sending the order id with a
 * different numeric code. The activity is registered on EventBus between onCreate and onDestroy,
 * and any posted CommentResultBean makes it fetch and redraw the details again.
 */
package jalnolix.com.nahaor.ui.main.order;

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

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.adapter.OrderDetailGoodsAdapter;
import jalnolix.com.nahaor.ui.main.adapter.OrderDetailLogisticsAdapter;
import jalnolix.com.nahaor.ui.main.data.CommentResultBean;
import jalnolix.com.nahaor.ui.main.data.OrderDetailData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.ImageUtil;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.ListViewInScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeOrderDetailActivity extends AppCompatActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.iv_store_image)
    ImageView ivStoreImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_complain)
    TextView tvComplain;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.llt_quan)
    LinearLayout lltQuan;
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
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.llt_get_info)
    LinearLayout lltGetInfo;
    @BindView(R.id.llt_has_comment)
    LinearLayout lltHasComment;
    @BindView(R.id.llt_order_info)
    LinearLayout lltOrderInfo;
    @BindView(R.id.tv_all_fee)
    TextView tvAllFee;
    @BindView(R.id.llt_goods_info)
    LinearLayout lltGoodsInfo;
    @BindView(R.id.llt_comment)
    LinearLayout lltComment;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.llt_message)
    LinearLayout lltMessage;
    @BindView(R.id.tv_shop_message)
    TextView tvShopMessage;
    @BindView(R.id.llt_shop_message)
    LinearLayout lltShopMessage;
    @BindView(R.id.tv_quan_id)
    TextView tvQuanId;
    @BindView(R.id.tv_complain_msg)
    TextView tvComplainMsg;
    @BindView(R.id.llt_complain_msg)
    LinearLayout lltComplainMsg;
    @BindView(R.id.lv_goods)
    ListViewInScrollView lvGoods;
    @BindView(R.id.tv_logistics_id)
    TextView tvLogisticsId;
    @BindView(R.id.llt_logistics)
    LinearLayout lltLogistics;
    @BindView(R.id.lv_logistics)
    ListViewInScrollView lvLogistics;
    /**
     * Built while the activity object is constructed, before onCreate runs. It is shown before
     * each server request and hidden in every callback, on success and failure alike.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    /**
     * Read once in onCreate. It is 0 when the launching Intent has no "order_id" extra, and it is
     * the id sent with every request and passed on to the comment and complaint screens.
     */
    private int orderId;
    private HomeOrderManager homeOrderManager = new HomeOrderManager();
    /**
     * The three dialogs below are built on the first click of their button and reused on later
     * clicks, so each prompt is created at most once per activity.
     */
    private AlertDialog dialog;
    private AlertDialog dialogCancel;
    private AlertDialog dialogSure;
    /**
     * Holds the last reply that carried code 1. It stays null until then, and both reflushUI and
     * cancelOrder read it.
     */
    private OrderDetailData.DataBeanX orderDetailData;
    private OrderDetailGoodsAdapter orderDetailGoodsAdapter;
    private OrderDetailLogisticsAdapter orderDetailLogisticsAdapter;

    /**
     * The order of steps matters. ButterKnife.bind must run before tvTitle is used, and both
     * adapters must exist before the detail callback reaches reflushUI, which passes data to each
     * of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_order_detail);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Registration here is paired with unregister in onDestroy, so comment events are only
        // received while this screen exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        tvTitle.setText("订单详情");
        orderId = getIntent().getIntExtra("order_id", 0);
        loadingDialog.showLoading(true);
        orderDetailGoodsAdapter = new OrderDetailGoodsAdapter(this);
        lvGoods.setAdapter(orderDetailGoodsAdapter);
        initData();
        orderDetailLogisticsAdapter = new OrderDetailLogisticsAdapter(this);
        lvLogistics.setAdapter(orderDetailLogisticsAdapter);
    }

    /**
     * The id is sent as a string, so an order id of 42 becomes "42". A null reply or any code
     * other than 1 only closes the loading dialog, which leaves the screen as it was with no
     * message.
     */
    private void initData() {
        homeOrderManager.getOrderDetail(orderId + "", new HomeOrderManager.OnGetOrderDetailCallBack() {

            @Override
            public void onCallBack(OrderDetailData dataBean) {
                loadingDialog.showLoading(false);
                if (dataBean != null && dataBean.getCode() == 1) {
                    orderDetailData = dataBean.getData();
                    reflushUI();
                }
            }
        });
    }

    /**
     * Sets each section from orderDetailData. Most optional sections are hidden when their field
     * is empty. The button switch further down only turns controls on, so a control that a state
     * does not list keeps whatever visibility it already had.
     */
    private void reflushUI() {
        if (orderDetailData == null)
            return;
        // Glide shows default_temp both while the logo loads and when loading fails.
        Glide.with(this).load(ImageUtil.getImageUrl(orderDetailData.getStore_logo())).placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(ivStoreImage);
        // Appending "" turns a null store name into the text "null" instead of passing null to
        // setText.
        tvName.setText(orderDetailData.getStore_name() + "");
        OrderDetailData.DataBeanX.UserAddressBean userAddressBean = orderDetailData.getUserAddress();
        // The address block is filled only when an address object is present and buy_type is 2. In
        // every other case, including buy_type 2 with no address, the whole block is hidden.
        if (userAddressBean != null && orderDetailData.getBuy_type() == 2) {
            tvPersonName.setText("收 货 人 : " + userAddressBean.getName());
            tvPersonPhone.setText("联系电话 : " + userAddressBean.getPhone());
            tvAddress.setText("详细地址 : " + userAddressBean.getSite());
        } else {
            lltAddressInfo.setVisibility(View.GONE);
        }
        tvOrderTime.setText("下单时间 : " + orderDetailData.getCreation_time());
        tvOrderNo.setText("订 单 号 : " + orderDetailData.getOrder_no());
        tvOrderName.setText("姓      名 : " + orderDetailData.getName());
        tvOrderPhone.setText("联系电话 : " + orderDetailData.getPhone());
        // The delivery-time row is shown only when receiving_time is non-empty.
        if (TextUtils.isEmpty(orderDetailData.getReceiving_time())) {
            lltGetInfo.setVisibility(View.GONE);
        } else {
            tvSendTime.setText("发货时间 : " + orderDetailData.getReceiving_time());
        }
        // is_evaluate 1 shows the existing-comment section and hides the comment button. Any other
        // value does the reverse, so the two are never visible together.
        if (orderDetailData.getIs_evaluate() == 1) {
            lltHasComment.setVisibility(View.VISIBLE);
            tvComment.setVisibility(View.GONE);
        } else {
            lltHasComment.setVisibility(View.GONE);
            tvComment.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(orderDetailData.getMessage())) {
            lltMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(orderDetailData.getMessage());
        } else {
            lltMessage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderDetailData.getStore_message())) {
            lltShopMessage.setVisibility(View.VISIBLE);
            tvShopMessage.setText(orderDetailData.getStore_message());
        } else {
            lltShopMessage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderDetailData.getComplain())) {
            lltComplainMsg.setVisibility(View.VISIBLE);
            tvComplainMsg.setText(orderDetailData.getComplain());
        } else {
            lltComplainMsg.setVisibility(View.GONE);
        }
        // Logistics is hidden first so that states outside 4 and 5 start from hidden. The null
        // check at the end of this method then overrides the result. For example, state 4 with no
        // logistics object ends hidden, and state 2 with one ends visible.
        lltLogistics.setVisibility(View.GONE);
        // States not listed here (for example 1 or 7) change no buttons.
        switch (orderDetailData.getState()) {
            case 2:
                tvCancel.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvCancel.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvSure.setVisibility(View.VISIBLE);
                tvComplain.setVisibility(View.VISIBLE);
                lltLogistics.setVisibility(View.VISIBLE);
                break;
            case 5:
                lltComment.setVisibility(View.VISIBLE);
                tvComplain.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                lltLogistics.setVisibility(View.VISIBLE);
                break;
            case 6:
                tvDelete.setVisibility(View.VISIBLE);
                // This runs after the message check above, so in state 6 the buyer's message is
                // hidden even when it is non-empty.
                lltMessage.setVisibility(View.GONE);
                break;
        }
        // The coupon row is visible only when use_ticket is non-empty and buy_type is 1. The
        // coupon text is still written for other buy types even though the row stays hidden.
        if (TextUtils.isEmpty(orderDetailData.getUse_ticket())) {
            lltQuan.setVisibility(View.GONE);
        } else {
            if (orderDetailData.getBuy_type() == 1) {
                lltQuan.setVisibility(View.VISIBLE);
            } else {
                lltQuan.setVisibility(View.GONE);
            }
            tvQuanId.setText("" + orderDetailData.getUse_ticket());
        }
        tvAllFee.setText("总价：" + orderDetailData.getOrder_money() + "元");
        // A null or empty goods list hides the goods section and leaves the adapter's earlier data
        // untouched.
        if (orderDetailData.getGoods() != null && orderDetailData.getGoods().size() > 0) {
            orderDetailGoodsAdapter.setDataBeans(orderDetailData.getGoods());
        } else {
            lltGoodsInfo.setVisibility(View.GONE);
        }
        // The label is built as the logistics name in parentheses followed by the tracking number,
        // and the adapter receives that object's data list.
        if (orderDetailData.getLogistics() != null) {
            OrderDetailData.DataBeanX.LogisticsBean logistics = orderDetailData.getLogistics();
            tvLogisticsId.setText("物流单号：(" + logistics.getName() + ")" + logistics.getNu());
            orderDetailLogisticsAdapter.setDataBeans(logistics.getData());
            lltLogistics.setVisibility(View.VISIBLE);
        } else {
            lltLogistics.setVisibility(View.GONE);
        }
    }

    /**
     * Any CommentResultBean posted on the default EventBus triggers a full reload, whatever it
     * contains. The loading dialog is not shown for this reload, although its callback still hides
     * it.
     */
    @Subscribe
    public void onCommentSuccess(CommentResultBean commentResultBean) {
        initData();
    }

    @OnClick({R.id.btn_back, R.id.tv_delete, R.id.tv_comment, R.id.tv_complain, R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // The positive button starts cancelOrder, and the negative button closes the cached
            // dialog. Builder.show() returns the AlertDialog it displays, which is what gets
            // stored in dialogCancel.
            case R.id.tv_cancel:
                if (dialogCancel == null) {
                    dialogCancel = new AlertDialog.Builder(HomeOrderDetailActivity.this)
                            .setMessage("确定取消订单？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    cancelOrder();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialogCancel.dismiss();
                                }
                            }).show();
                } else {
                    dialogCancel.show();
                }
                break;
            // Same lazy dialog pattern as cancel, but the positive button calls sureOrder.
            case R.id.tv_sure:
                if (dialogSure == null) {
                    dialogSure = new AlertDialog.Builder(HomeOrderDetailActivity.this)
                            .setMessage("确定收货？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    sureOrder();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialogSure.dismiss();
                                }
                            }).show();
                } else {
                    dialogSure.show();
                }
                break;
            // Opens the comment screen for the same order id. A reload happens only if a
            // CommentResultBean is posted later.
            case R.id.tv_comment:
                Intent intentComment = new Intent(this, OrderCommentActivity.class);
                intentComment.putExtra("order_id", orderId);
                startActivity(intentComment);
                break;
            case R.id.tv_complain:
                Intent intentComplain = new Intent(this, OrderComplaintActivity.class);
                intentComplain.putExtra("order_id", orderId);
                startActivity(intentComplain);
                break;
            // Inside the negative listener the parameter named dialog hides the field of the same
            // name, so the cached dialog has to be reached through
            // HomeOrderDetailActivity.this.dialog.
            case R.id.tv_delete:
                if (dialog == null) {
                    dialog = new AlertDialog.Builder(HomeOrderDetailActivity.this)
                            .setMessage("确定删除订单？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    deleteOrder();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    HomeOrderDetailActivity.this.dialog.dismiss();
                                }
                            }).show();
                } else {
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Sends code 5 for this order. On code 1 a result dialog is shown, and closing it in any way
     * ends this activity through its dismiss listener. A null reply or any other code only shows a
     * failure toast and keeps the screen open.
     */
    private void sureOrder() {
        loadingDialog.showLoading(true);
        homeOrderManager.deleteOrderDetail(orderId + "", 5, new HomeOrderManager.OnCommentOrderCallBack() {

            @Override
            public void onCallBack(CommentResultBean cannedResultBean) {
                loadingDialog.showLoading(false);
                if (cannedResultBean != null && cannedResultBean.getCode() == 1) {
                    final OrderSureCallbackDialog orderCancelCallbackDialog = new OrderSureCallbackDialog(HomeOrderDetailActivity.this);
                    // The dismiss listener is set before show, so the tap handler below, which
                    // only calls dismiss, also leads to finish.
                    orderCancelCallbackDialog.setmOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                    orderCancelCallbackDialog.show(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderCancelCallbackDialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(HomeOrderDetailActivity.this, "处理失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends code 6 together with the order's payment method. It reads orderDetailData, so it
     * relies on the details having loaded before the cancel button is pressed. The success and
     * failure handling matches sureOrder, but a different result dialog is used.
     */
    private void cancelOrder() {
        loadingDialog.showLoading(true);
        homeOrderManager.deleteOrderDetail2(orderId + "", 6, orderDetailData.getPayment_method(), new HomeOrderManager.OnCommentOrderCallBack() {

            @Override
            public void onCallBack(CommentResultBean cannedResultBean) {
                loadingDialog.showLoading(false);
                if (cannedResultBean != null && cannedResultBean.getCode() == 1) {
                    final OrderCancelCallbackDialog orderCancelCallbackDialog = new OrderCancelCallbackDialog(HomeOrderDetailActivity.this);
                    orderCancelCallbackDialog.setmOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                    orderCancelCallbackDialog.show(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderCancelCallbackDialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(HomeOrderDetailActivity.this, "处理失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends code 7. Unlike the other two actions, success shows a short toast and closes the
     * screen at once, with no result dialog.
     */
    private void deleteOrder() {
        loadingDialog.showLoading(true);
        homeOrderManager.deleteOrderDetail(orderId + "", 7, new HomeOrderManager.OnCommentOrderCallBack() {
            @Override
            public void onCallBack(CommentResultBean cannedResultBean) {
                loadingDialog.showLoading(false);
                if (cannedResultBean != null && cannedResultBean.getCode() == 1) {
                    Toast.makeText(HomeOrderDetailActivity.this, "处理成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(HomeOrderDetailActivity.this, "处理失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps EventBus from holding this destroyed activity and delivering
        // later comment events to it.
        EventBus.getDefault().unregister(this);
    }
}
