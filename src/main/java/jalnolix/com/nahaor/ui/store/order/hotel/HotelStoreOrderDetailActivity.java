/*
 * Shows one hotel order's details on the store side and lets staff confirm it with a chosen room
 * or cancel it. onCreate reads the order id and a list summary from the launching Intent and sets
 * the status label, then initData sends two requests: one for the order detail, which reflushUI
 * renders, and one for the room list that fills the option picker. A room picked in onOptionSelect
 * is stored in roomId, which sureOrder later sends with the confirmation. The EventBus
 * registration made in onCreate is undone in onDestroy, and a posted CommentResultBean reloads
 * everything.
 */
package jalnolix.com.nahaor.ui.store.order.hotel;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.main.data.CommentResultBean;
import jalnolix.com.nahaor.ui.main.data.HomeOrderDetail;
import jalnolix.com.nahaor.ui.main.hotel.HotelManager;
import jalnolix.com.nahaor.ui.main.order.HomeOrderManager;
import jalnolix.com.nahaor.ui.main.order.OrderCancelCallbackDialog;
import jalnolix.com.nahaor.ui.main.order.OrderCommentActivity;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.store.datas.HotelStoreOrderListData;
import jalnolix.com.nahaor.ui.store.datas.RoomsListData;
import jalnolix.com.nahaor.ui.store.order.hotel.model.Province;
import jalnolix.com.nahaor.ui.store.store_manager.hotel.HouseManager;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.OptionPicker;

public class HotelStoreOrderDetailActivity extends AppCompatActivity implements OptionPicker.OnOptionSelectListener{

    @BindView(R.id.tv_enter_time)
    TextView tvEnterTime;
    @BindView(R.id.tv_leave_time)
    TextView tvLeaveTime;
    @BindView(R.id.tv_all_days)
    TextView tvAllDays;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_person_phone)
    TextView tvPersonPhone;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_order_phone)
    TextView tvOrderPhone;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.llt_message)
    LinearLayout lltMessage;
    @BindView(R.id.tv_shop_message)
    TextView tvShopMessage;
    @BindView(R.id.llt_shop_message)
    LinearLayout lltShopMessage;
    @BindView(R.id.llt_order_info)
    LinearLayout lltOrderInfo;
    @BindView(R.id.tv_all_fee)
    TextView tvAllFee;
    @BindView(R.id.tv_quan_id)
    TextView tvQuanId;
    @BindView(R.id.llt_quan)
    LinearLayout lltQuan;
    @BindView(R.id.tv_complain_msg)
    TextView tvComplainMsg;
    @BindView(R.id.llt_complain_msg)
    LinearLayout lltComplainMsg;
    @BindView(R.id.llt_tui_msg)
    LinearLayout lltTuiMsg;
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tui_msg)
    TextView tvTuiMsg;
    @BindView(R.id.tv_order_tui)
    TextView tvOrderTui;
    @BindView(R.id.llt_address_info)
    LinearLayout lltAddressInfo;
    @BindView(R.id.llt_houses_box)
    LinearLayoutCompat lltHousesBox;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @BindView(R.id.tv_house_name)
    TextView tvHouseName;
    @BindView(R.id.tv_house_type)
    TextView tvHouseType;

    @BindView(R.id.llt_goods_info)
    LinearLayout lltGoodsInfo;
    /**
     * Never assigned or read by any method of this class.
     */
    private AlertDialog dialog;
    /**
     * Built on the first cancel click and then reused, so its negative button can refer back to
     * this field to dismiss itself.
     */
    private AlertDialog dialogCancel;
    /**
     * Built on the first confirm click and then reused, like dialogCancel.
     */
    private AlertDialog dialogSure;
    @BindView(R.id.llt_houses)
    LinearLayout lltHouses;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    /**
     * 订单ID
     */
    private int orderId;
    /**
     * Holds the first element of the detail response; it stays null until that response arrives,
     * and reflushUI does nothing while it is null.
     */
    private HomeOrderDetail.DataBean orderDetailData;
    /**
     * 订单信息
     */
    private HotelStoreOrderListData.DataBean.ListBean orderInfo;
    private HomeOrderManager homeOrderManager = new HomeOrderManager();
    private HotelManager hotelManager = new HotelManager();
    private HouseManager houseManager = new HouseManager();
    /**
     * Replaced with a new instance each time initData runs, so the picker holds only the room list
     * from the latest request.
     */
    private OptionPicker catePicker;
    /**
     * Stays empty until the user picks a room, so confirming before any pick sends an empty room
     * id to sureHotelOrder.
     */
    private String roomId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_store_order_detail);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Registration must come before any event can arrive; onDestroy removes it so the bus
        // keeps no reference to a finished activity.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        tvTitle.setText("订单详情");
        // Defaults to 0 when the extra is missing; this id is used for every request the screen
        // makes.
        orderId = getIntent().getIntExtra("order_id", 0);
        // This summary from the list screen supplies the room and room type names that reflushUI
        // shows for statuses 2 to 4, because the detail bean is not read for them.
        orderInfo = (HotelStoreOrderListData.DataBean.ListBean) getIntent().getSerializableExtra("order_info");
        if (orderInfo != null) {
            // Status 1 is the only case that shows the confirm and cancel buttons. Any status
            // other than 1 to 5 leaves the label as it is in the layout.
            switch (orderInfo.getStatus()) {
                case 1:
                    tvName.setText("待确认");
                    tvSure.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvName.setText("已确认");
                    break;
                case 3:
                    tvName.setText("已入住");
                    break;
                case 4:
                    tvName.setText("已完成");
                    break;
                case 5:
                    tvName.setText("已退款");
                    break;
                default:
                    break;
            }
            tvHouseName.setText(orderInfo.getHousetypename() + "");
        }
        // The spinner stays up until the detail callback hides it; the room-list callback never
        // touches it.
        loadingDialog.showLoading(true);
        initData();

    }

    private void initData() {
        // The order id is sent as a string. The room-list request below is issued without waiting
        // for this one, so the two callbacks may arrive in either order.
        hotelManager.getHotelOrderDetail(orderId + "", new HotelManager.OnGetHotelOrderDetailCallBack() {
            @Override
            public void onCallBack(List<HomeOrderDetail.DataBean> data) {
                loadingDialog.showLoading(false);
                // A null or empty response only hides the spinner, so the screen keeps whatever it
                // showed before.
                if (data != null && data.size() > 0) {
                    orderDetailData = data.get(0);
                    //未读变已读

                    hotelManager.readHotelOrder(2, orderDetailData.getOrder_no() + "", null);
                    reflushUI();
                }
            }
        });
        // The 1 passed to the builder gives a single column, so onOptionSelect gets one selected
        // item.
        catePicker = new OptionPicker
                .Builder(this, 1, this)
                .create();
        // The picker's title is set to blank spaces, so no heading shows above the room options.
        catePicker.getTopBar().getTitleView().setText("  ");
        catePicker.getTopBar().getTopBarView().setBackgroundColor(getResources().getColor(R.color.white));
        ((TextView)catePicker.getTopBar().getBtnConfirm()).setTextColor(getResources().getColor(R.color.theme_color));
        ((TextView)catePicker.getTopBar().getBtnCancel()).setTextColor(getResources().getColor(R.color.gray_666666));
        // The picker offers the rooms of the booked type that are free over the stay.
        houseManager.getConfirmRoomsListInfo(orderId + "", new HouseManager.OnGetRoomsDataCallBack() {
            @Override
            public void onCallBack(List<RoomsListData.DataBean> list) {
                // The rooms become Province entries, so each option carries the room id and name
                // that onOptionSelect reads back.
                catePicker.setDataWithValues(createRoomData(list));
            }
        });
    }

    /**
     * Wraps each room in a Province whose id is the room's id. A null list gives an empty result.
     */
    private List<Province> createRoomData(List<RoomsListData.DataBean> data) {
        List<Province> resultList = new ArrayList<Province>();
        for (int i = 0; data != null && i < data.size(); i++) {
            Province station = new Province();
            station.id = data.get(i).getId();
            station.name = data.get(i).getName();
            resultList.add(station);
        }
        return resultList;
    }

    /**
     * Fills the text fields from the detail bean and then adjusts visibility by status. The total
     * price line is set after the switch, so it appears for every status.
     */
    private void reflushUI() {
        if (orderDetailData == null) {
            return;
        }
        tvEnterTime.setText("入住时间 ： " + orderDetailData.getStart_time());
        tvLeaveTime.setText("离店时间 ： " + orderDetailData.getEnd_time());
        tvAllDays.setText("入住时长 ： " + orderDetailData.getDays() + "天");
        tvPersonName.setText("入  住  人 ： " + orderDetailData.getName());
        tvPersonPhone.setText("入住人电话 ： " + orderDetailData.getPhone());
        tvOrderTime.setText("下单时间 ： " + orderDetailData.getCreation_time());
        tvOrderNo.setText("订  单  号 ： " + orderDetailData.getOrder_no());
        tvOrderName.setText("姓        名 ： " + (TextUtils.isEmpty(orderDetailData.getUser_name()) ? "--" : orderDetailData.getUser_name()));
        tvOrderPhone.setText("联系电话 ： " + orderDetailData.getUser_phone());
        // Hidden before the switch. The room text written into it for statuses 2 to 4 therefore
        // does not show; the room appears through tvRoomId and tvHouseType.
        tvHouseName.setVisibility(View.INVISIBLE);
        switch (orderDetailData.getStatus()) {
            // While awaiting confirmation, the room selector is shown so staff can pick a room
            // before confirming.
            case 1:
                lltHouses.setVisibility(View.VISIBLE);
                break;
            // Cases 2, 3 and 4 run the same steps: the room selector is hidden and disabled, the
            // room comes from orderInfo, and update_time is shown as the confirmation time.
            case 2:
                lltHouses.setVisibility(View.GONE);
                lltHouses.setEnabled(false);
                tvRoomId.setText(orderInfo.getRooms_name());
                tvOrderTui.setVisibility(View.VISIBLE);
                tvOrderTui.setText("确认时间 ： " + orderDetailData.getUpdate_time());
                tvHouseType.setVisibility(View.VISIBLE);
                tvHouseType.setText(orderInfo.getHousetypename());
                tvHouseName.setText("房间信息： " + orderInfo.getRooms_name());
                break;
            case 3:
                lltHouses.setVisibility(View.GONE);
                lltHouses.setEnabled(false);
                tvRoomId.setText(orderInfo.getRooms_name());
                tvOrderTui.setVisibility(View.VISIBLE);
                tvOrderTui.setText("确认时间 ： " + orderDetailData.getUpdate_time());
                tvHouseType.setVisibility(View.VISIBLE);
                tvHouseType.setText(orderInfo.getHousetypename());
                tvHouseName.setText("房间信息： " + orderInfo.getRooms_name());
                break;
            case 4:
                lltHouses.setVisibility(View.GONE);
                lltHouses.setEnabled(false);
                tvRoomId.setText(orderInfo.getRooms_name());
                tvOrderTui.setVisibility(View.VISIBLE);
                tvOrderTui.setText("确认时间 ： " + orderDetailData.getUpdate_time());
                tvHouseType.setVisibility(View.VISIBLE);
                tvHouseType.setText(orderInfo.getHousetypename());
                tvHouseName.setText("房间信息： " + orderInfo.getRooms_name());
                break;
            // For a refunded order the refund amount equals pay_money, so it matches the total
            // shown below. refund_time replaces the confirmation time. The room fields are not
            // filled.
            case 5:
                lltTuiMsg.setVisibility(View.VISIBLE);
                tvTuiMsg.setText("退        款 ： " + orderDetailData.getPay_money() + "元");
                tvOrderTui.setVisibility(View.VISIBLE);
                tvOrderTui.setText("退款时间 ： " + orderDetailData.getRefund_time());
                lltHouses.setVisibility(View.GONE);
                break;
        }
        tvAllFee.setText("总价：" + orderDetailData.getPay_money() + "元");
    }

    /**
     * Runs when any CommentResultBean is posted on the bus. It reloads the detail and rebuilds the
     * room picker.
     */
    @Subscribe
    public void onCommentSuccess(CommentResultBean commentSuccess) {
        initData();
    }

    /**
     * The four ids listed here are the only clicks routed to this method, so the tv_comment case
     * below is reached only if that view is also bound to it some other way.
     */
    @OnClick({R.id.llt_houses_box, R.id.tv_cancel, R.id.tv_sure, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_cancel:

                // A dialog is built only on the first click; later clicks show the same instance
                // again.
                if (dialogCancel == null) {
                    dialogCancel = new AlertDialog.Builder(this)
                            .setMessage("确定取消？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    cancelOrder();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogCancel.dismiss();
                                }
                            }).show();
                } else {
                    dialogCancel.show();
                }
                break;
            // Opens the comment screen for this order. After a comment is posted, the
            // CommentResultBean event makes onCommentSuccess reload this screen.
            case R.id.tv_comment:
                Intent intent = new Intent(this, OrderCommentActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
                break;
            case R.id.tv_sure:
                if (dialogSure == null) {
                    dialogSure = new AlertDialog.Builder(this)
                            .setMessage("是否确定？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    sureOrder();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogSure.dismiss();
                                }
                            }).show();
                } else {
                    dialogSure.show();
                }
                break;
            // Opens the picker with whatever room list the latest request delivered; it may be
            // empty if that request has not returned yet.
            case R.id.llt_houses_box:
                if (catePicker == null) {
                    ToastUtil.shortToast(this, "暂无房间");
                    return;
                }
                catePicker.show();
                break;

        }
    }

    /**
     * 确认订单
     */
    private void sureOrder() {
        loadingDialog.showLoading(true);
        // Sends the order id together with roomId. A code of 1 closes the screen and shows the
        // success toast; a null result or any other code keeps the screen open and shows the
        // failure toast.
        hotelManager.sureHotelOrder(orderId + "", roomId, new HotelManager.OnBaseResultCallBack() {
            @Override
            public void onCallBack(BaseResult baseResult) {
                loadingDialog.showLoading(false);
                if (baseResult != null && baseResult.getCode() == 1) {
                    finish();
                    Toast.makeText(HotelStoreOrderDetailActivity.this, "处理成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HotelStoreOrderDetailActivity.this, "处理失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        loadingDialog.showLoading(true);
        // Type 6 asks the order manager to cancel this order, while deleteOrder sends type 7 with
        // the same call.
        homeOrderManager.deleteOrderDetail(orderId + "", 6, new HomeOrderManager.OnCommentOrderCallBack() {
            @Override
            public void onCallBack(CommentResultBean commentSuccess) {
                loadingDialog.showLoading(false);
                // On success the screen closes only when the result dialog is dismissed, whether
                // by its button or by the dismiss listener. On failure the screen stays open.
                if (commentSuccess != null && commentSuccess.getCode() == 1) {
                    // Only a local variable, but the click listener below can reference it because
                    // it is never reassigned.
                    OrderCancelCallbackDialog orderCancelCallbackDialog = new OrderCancelCallbackDialog(HotelStoreOrderDetailActivity.this);
                    orderCancelCallbackDialog.setmOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            finish();
                        }
                    });
                    orderCancelCallbackDialog.show(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            orderCancelCallbackDialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(HotelStoreOrderDetailActivity.this, "处理失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        loadingDialog.showLoading(true);
        homeOrderManager.deleteOrderDetail(orderId + "", 7, new HomeOrderManager.OnCommentOrderCallBack() {
            @Override
            public void onCallBack(CommentResultBean commentSuccess) {
                loadingDialog.showLoading(false);
                if (commentSuccess != null && commentSuccess.getCode() == 1) {
                    Toast.makeText(HotelStoreOrderDetailActivity.this, "处理成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(HotelStoreOrderDetailActivity.this, "处理失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] items) {
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                OptionDataSet data = items[i];
                // The option value must be an integer string or parseInt throws; for example, a
                // value of "12" makes roomId "12".
                int value = Integer.parseInt(data.getValue());
                roomId = "" + value;
                // The cast assumes the option text is a String, as createRoomData builds it from
                // the room name.
                String charSequence = (String) data.getCharSequence();
                tvRoomId.setText("" + charSequence);
            }
        }
    }
}
