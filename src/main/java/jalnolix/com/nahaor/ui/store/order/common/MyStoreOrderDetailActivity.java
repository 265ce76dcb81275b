/*
 * Loads one store order, using the id and state passed in the intent, fills the detail screen, and
 * lets the store move an order in state 3 on to state 4. onCreate binds the views, shows the
 * loading dialog and calls initData. Its callback hides the dialog and, only when the response
 * code is 1, stores the data and calls reflushUI. The send button fetches a courier list, shows
 * ChooseWlDialog, and for any choice other than "wu" asks for a tracking number before sureSend
 * posts state 4 and closes the screen on success. A CommentResultBean event on EventBus triggers a
 * reload.
 */
package jalnolix.com.nahaor.ui.store.order.common;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.willy.ratingbar.ScaleRatingBar;

import java.util.Map;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.main.data.CommentResultBean;
import jalnolix.com.nahaor.ui.main.order.HomeOrderManager;
import jalnolix.com.nahaor.ui.store.adapters.MyOrderDetailGoodsAdapter;
import jalnolix.com.nahaor.ui.store.datas.MyOrderDetailData;
import jalnolix.com.nahaor.ui.store.utils.ChooseWlDialog;
import jalnolix.com.nahaor.ui.store.utils.ChooseWlNumberDialog;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.ListViewInScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单详情
 */

public class MyStoreOrderDetailActivity extends AppCompatActivity {
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.llt_goods_info)
    LinearLayout lltGoodsInfo;
    @BindView(R.id.tv_all_fee)
    TextView tvAllFee;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_order_phone)
    TextView tvOrderPhone;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_d_time)
    TextView tvOrderDTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sure_send)
    TextView tvSureSend;
    @BindView(R.id.lv_goods)
    ListViewInScrollView lvGoods;
    @BindView(R.id.llt_order_info)
    LinearLayout lltOrderInfo;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_person_phone)
    TextView tvPersonPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.llt_address_info)
    LinearLayout lltAddressInfo;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.llt_get_info)
    LinearLayout lltGetInfo;
    @BindView(R.id.llt_message)
    LinearLayout lltMessage;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.simpleRatingBar)
    ScaleRatingBar simpleRatingBar;
    @BindView(R.id.tv_comment_no)
    TextView tvCommentNo;
    @BindView(R.id.llt_comment_info)
    LinearLayout lltCommentInfo;

    private MyOrderDetailGoodsAdapter orderDetailGoodsAdapter;
    /**
     * Read from the "order_id" extra, which defaults to 0 when absent, and sent to the server as a
     * string.
     */
    private int orderId;
    private int stateId;
    /**
     * Shared by the load and send requests: each request shows it, and each callback hides it.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private CommonOrderManager commonOrderManager = new CommonOrderManager();
    /**
     * Data from the last response with code 1; it stays null until such a response arrives, and
     * reflushUI returns early while it is null.
     */
    private MyOrderDetailData.DataBean orderDetailData;
    private HomeOrderManager homeOrderManager = new HomeOrderManager();
    /**
     * Set when the courier dialog closes, and read later when the tracking-number dialog is
     * confirmed.
     */
    private String currentWl;
    private AlertDialog dialogSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store_order_detail);
        BarUtils.setColorNoTranslucent(MyStoreOrderDetailActivity.this,getResources().getColor(R.color.white));
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        tvTitle.setText("订单详情");
        orderId = getIntent().getIntExtra("order_id", 0);
        stateId = getIntent().getIntExtra("state_id", 0);
        loadingDialog.showLoading(true);

        orderDetailGoodsAdapter = new MyOrderDetailGoodsAdapter(this);
        lvGoods.setAdapter(orderDetailGoodsAdapter);
        initData();
    }

    private void initData() {
        // The loading dialog is hidden whatever the outcome, but the screen only changes on code
        // 1; otherwise the earlier content stays as it is.
        commonOrderManager.getOrderDetail(orderId+"", stateId, new CommonOrderManager.OnGetOrderDetailCallBack() {
            @Override
            public void onCallBack(MyOrderDetailData myOrderDetailData) {
                loadingDialog.showLoading(false);
                if (myOrderDetailData != null && myOrderDetailData.getCode() == 1) {
                    orderDetailData = myOrderDetailData.getData();
                    reflushUI();
                }
            }
        });
    }

    private void reflushUI() {
        if (orderDetailData == null) {
            return;
        }
        // Recipient and address are shown only for buy type 2; every other type hides that block.
        if (orderDetailData.getBuy_type() == 2) {
            tvPersonName.setText("收 货 人 : " + orderDetailData.getName());
            tvPersonPhone.setText("联系电话 : " + orderDetailData.getPhone());
            tvAddress.setText("详细地址 : " + orderDetailData.getConsignee_address());
        } else {
            lltAddressInfo.setVisibility(View.GONE);
        }
        tvOrderTime.setText("下单时间 : " + orderDetailData.getCreation_time());
        tvOrderDTime.setText("到期时间 : " + orderDetailData.getExpiration_time());
        tvOrderNo.setText("订 单 号 : " + orderDetailData.getOrder_no());
        tvOrderName.setText("姓      名 : " + orderDetailData.getName());
        tvOrderPhone.setText("联系电话 : " + orderDetailData.getPhone());
        // A null or empty shipment time hides the shipping-time block.
        if (TextUtils.isEmpty(orderDetailData.getShipments_time())) {
            lltGetInfo.setVisibility(View.GONE);
        } else {
            tvSendTime.setText("发货时间 : " + orderDetailData.getShipments_time());
        }
        // The message block's visibility follows whether a message exists, so a reload can show it
        // again.
        if (!TextUtils.isEmpty(orderDetailData.getMessage())) {
            lltMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(orderDetailData.getMessage());
        } else {
            lltMessage.setVisibility(View.GONE);
        }

        // Resetting before the switch means only state 3 shows the send button, and only state 5
        // with a comment shows the comment block, including on reloads.
        tvSureSend.setVisibility(View.GONE);
        lltCommentInfo.setVisibility(View.GONE);
        switch (orderDetailData.getState()) {
            case 2:
                tvName.setText("新订单");
                break;
            case 3:
                tvName.setText("待发货");
                tvSureSend.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvName.setText("已发货");
                break;
            case 5:
                tvName.setText("完成");
                MyOrderDetailData.DataBean.CommentBean orderComment = orderDetailData.getComment();
                // The comment block needs a comment object with non-empty content; the rating
                // comes from the same object.
                if (orderComment == null || TextUtils.isEmpty(orderComment.getComment_content())) {
                    lltCommentInfo.setVisibility(View.GONE);
                } else {
                    lltCommentInfo.setVisibility(View.VISIBLE);
                    tvCommentNo.setText(orderComment.getComment_content());
                    tvCommentNo.setText(orderComment.getComment_content());
                    simpleRatingBar.setRating(orderComment.getComment_rank());
                }
                break;
            case 6:
                // Cancelled orders hide the message block even when a message exists, overriding
                // the check above.
                lltMessage.setVisibility(View.GONE);
                tvName.setText("已取消");
                break;
        }
        tvAllFee.setText("总价：" + orderDetailData.getOrder_money() + "元");
        // Goods go to the list adapter only when the list is non-null and non-empty; otherwise the
        // whole goods block is hidden.
        if (orderDetailData.getGoods() != null && orderDetailData.getGoods().size() > 0) {
            orderDetailGoodsAdapter.setDataBeans(orderDetailData.getGoods());
        } else {
            lltGoodsInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Without a threadMode, EventBus delivers on the posting thread; the reload shows the newly
     * posted comment.
     */
    @Subscribe
    public void onCommentSuccess(CommentResultBean comment) {
        initData();
    }


    @OnClick({R.id.btn_back, R.id.tv_sure_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_sure_send:
                loadingDialog.showLoading(true);
                homeOrderManager.getWlList(new HomeOrderManager.OnWlOrderCallBack() {
                    @Override
                    public void onCallBack(Map<String,Object> orderWlBean) {
                        loadingDialog.showLoading(false);
                        ChooseWlDialog chooseWlDialog = new ChooseWlDialog(MyStoreOrderDetailActivity.this);
                        chooseWlDialog.setMap(orderWlBean);
                        chooseWlDialog.show(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseWlDialog.dismiss();
                                currentWl = chooseWlDialog.getCurrentWl();
                                // The "wu" choice skips the tracking-number dialog and sends an
                                // empty courier name and number.
                                if ("wu".equals(currentWl)) {
                                    sureSend("", "");
                                } else {
                                    final ChooseWlNumberDialog chooseWlNumberDialog = new ChooseWlNumberDialog(MyStoreOrderDetailActivity.this);
                                    chooseWlNumberDialog.show(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String wlNumber = chooseWlNumberDialog.getEtNumber().getText().toString();
                                            // A blank or whitespace-only number keeps the dialog
                                            // open and shows a toast; the number is then sent
                                            // untrimmed.
                                            if (TextUtils.isEmpty(wlNumber) || TextUtils.isEmpty(wlNumber.trim())) {
                                                ToastUtil.shortToast(MyStoreOrderDetailActivity.this, "请填写物流单号");
                                                return;
                                            }
                                            chooseWlNumberDialog.dismiss();
                                            sureSend(currentWl, wlNumber);
                                        }
                                    });
                                }

                            }
                        });
                    }
                });
                break;
        }
    }

    private void sureSend(String wlName, String wlNumber) {
        loadingDialog.showLoading(true);
        // Posts the order id as a string with state 4; the call takes the number before the name,
        // the reverse of this method's parameters.
        homeOrderManager.sureOrderDetail(orderId+"", 4, wlNumber, wlName, new HomeOrderManager.OnCommentOrderCallBack() {
            @Override
            public void onCallBack(CommentResultBean commentResultBean) {
                loadingDialog.showLoading(false);
                // Only code 1 counts as success and closes the screen; a null result or any other
                // code leaves the activity open with a failure toast.
                if (commentResultBean != null && commentResultBean.getCode() == 1) {
                    finish();
                    Toast.makeText(MyStoreOrderDetailActivity.this, "处理成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyStoreOrderDetailActivity.this, "处理失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops comment events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
