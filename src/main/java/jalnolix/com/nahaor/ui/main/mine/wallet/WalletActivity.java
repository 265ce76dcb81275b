/*
 * Shows the wallet screen: the account total and balance at the top, with a paged, month-filtered
 * list of wallet records below, loaded through WalletManager. Pull-down, the month picker and
 * onResume reset mPage to 1 and call iniData, while pull-up increments mPage first. The callback
 * in iniData replaces the list on page 1 and appends on later pages. The fields mPage,
 * currenTime2, dataList and mGetting are shared by these paths, and a callback reads whatever
 * mPage holds when it returns. Tapping a row opens WalletDetailActivity with that record's id, and
 * the withdraw view passes the last loaded money block to PutForwardActivity.
 */
package jalnolix.com.nahaor.ui.main.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.main.adapter.WalletListAdapter;
import jalnolix.com.nahaor.ui.main.data.WalletListData;
import jalnolix.com.nahaor.ui.main.mine.systemMsg.SystemMsgManager;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.DateUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.views.CustomDatePicker.CustomDatePicker;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshBase;
import jalnolix.com.nahaor.views.pulltoreflush.PullToRefreshListView;

/**
 * 我的钱包
 */
public class WalletActivity extends AppCompatActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tixian)
    TextView tvTixian;
    @BindView(R.id.tv_acount_num)
    TextView tvAcountNum;
    @BindView(R.id.tv_yue)
    TextView tvYue;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.lv)
    PullToRefreshListView lv;
    @BindView(R.id.llt_empty)
    LinearLayout lltEmpty;


    private WalletListAdapter walletListAdapter;
    private CustomDatePicker customDatePicker;
    /**
     * Full picker time in yyyy-MM-dd HH:mm form, used to preselect the picker each time it opens.
     */
    String currenTime = "";
    /**
     * Year and unpadded month in yyyy-M form, sent as the list filter and shown in tvTime;
     * initPicker fills both strings before the first request in onCreate.
     */
    String currenTime2 = "";
    private WalletManager walletManager = new WalletManager();
    private LoadingDialog loadingDialog = new LoadingDialog(this);

    /**
     * Money block from the last response with code 1; it stays null until such a response arrives,
     * and the withdraw screen receives it.
     */
    private WalletListData.DataBean.MoneyBean moneyInfo;
    /**
     * Rows currently shown. A non-empty page 1 replaces this reference with the response list, and
     * later pages add into it and hand it to the adapter again.
     */
    private List<WalletListData.DataBean.ListBean> dataList;

    /**
     * One-based number of the page last requested.
     */
    private int mPage = 1;
    /**
     * Refresh gestures are ignored while this is true. It is set back to false when the
     * request's callback runs.
     */
    private boolean mGetting = false;

    private SystemMsgManager systemMsgManager = new SystemMsgManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.theme_color));
        initPicker();
        walletListAdapter = new WalletListAdapter(this);
        lv.setAdapter(walletListAdapter);
        // BOTH allows pull-down refresh and pull-up loading; the callback narrows this to
        // PULL_FROM_START once a page comes back empty, and a non-empty page 1 restores it.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!mGetting) {
                    mPage = 1;
                    iniData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!mGetting) {
                    // The page is incremented before the request. If that page is empty, mPage
                    // keeps the higher value but pull-up is switched off, so it grows no further
                    // until a pull-down resets it to 1.
                    mPage++;
                    iniData();
                }
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One is subtracted from the click position before indexing dataList, so position
                // 1 maps to dataList entry 0.
                WalletListData.DataBean.ListBean listBean = dataList.get(position - 1);
                Intent intent = new Intent(WalletActivity.this, WalletDetailActivity.class);
                intent.putExtra("wallet_id", listBean.getId());
                startActivity(intent);
            }
        });
        // onResume also calls iniData, so coming back from the detail or withdrawal screens
        // reloads the balance and the first page.
        iniData();
        systemMsgManager.upDataSystemMsgDetail("income");
    }

    private void iniData() {
        // The dialog and the busy flag are set before the request, so refresh gestures that arrive
        // meanwhile are dropped.
        loadingDialog.showLoading(true);
        mGetting = true;
        // Echoes the month about to be queried, so tvTime matches the list after a picker change
        // as well.
        tvTime.setText(currenTime2);
        walletManager.getWalletMineListData(mPage, currenTime2, new WalletManager.OnGetWalletListDataCallBack() {
            @Override
            public void onCallBack(WalletListData walletListData) {
                loadingDialog.showLoading(false);
                // Header values change only on code 1 with a money block present; otherwise the
                // previous account and balance stay on screen.
                if (walletListData != null
                        && walletListData.getCode() == 1
                        && walletListData.getData() != null
                        && walletListData.getData().getMoney() != null) {
                    moneyInfo = walletListData.getData().getMoney();
                    tvAcountNum.setText(moneyInfo.getAccount() + "元");
                    tvYue.setText("余额 " + moneyInfo.getMoney() + "元");
                }

                // This branch checks only that a data object is present, not the code, so a
                // response with a non-1 code but with data still updates the list.
                if (walletListData != null
                        && walletListData.getData() != null) {
                    lv.onRefreshComplete();
                    loadingDialog.showLoading(false);
                    List<WalletListData.DataBean.ListBean> list = walletListData.getData().getList();
                    mGetting = false;
                    // There are four outcomes. A non-empty page 1 replaces the rows, hides the
                    // empty view and restores both pull directions. A non-empty later page
                    // appends. An empty page 1 shows the empty view and allows only pull-down. An
                    // empty later page only turns off pull-up and keeps the rows already shown.
                    if (list != null && list.size() > 0) {
                        if (mPage == 1) {
                            dataList = list;
                            lltEmpty.setVisibility(View.GONE);
                            walletListAdapter.setData(dataList);
                            lv.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            if (dataList != null) {
                                dataList.addAll(list);
                            }
                            walletListAdapter.setData(dataList);
                        }
                    } else {
                        if (mPage == 1) {
                            dataList = list;
                            lltEmpty.setVisibility(View.VISIBLE);
                            walletListAdapter.setData(dataList);
                            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                } else {
                    // A null response or missing data is treated like an empty page. Page 1 clears
                    // the list and shows the empty view, and later pages only stop pull-up
                    // loading.
                    lv.onRefreshComplete();
                    mGetting = false;
                    if (mPage == 1) {
                        dataList = null;
                        lltEmpty.setVisibility(View.VISIBLE);
                        walletListAdapter.setData(dataList);
                        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }
        });
    }

    private void initPicker() {
        // The current time is both the picker's initial selection and its upper bound, passed as
        // the last constructor argument below.
        currenTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date());
        currenTime2 = new SimpleDateFormat("yyyy-M", Locale.CHINA).format(new Date());

        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                currenTime = time;
                // The picked time goes to milliseconds and back to yyyy-M, which drops day and
                // time; a pick in March gives the year followed by "-3".
                long ms = DateUtils.dateToMS(currenTime, "yyyy-MM-dd HH:mm");
                currenTime2 = DateUtils.MSToDate(ms, "yyyy-M");
                // A new month always restarts at page 1, so the callback replaces the rows rather
                // than appending to rows from another month.
                mPage = 1;
                iniData();
            }
        }, "2010-01-01 00:00", currenTime);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);

        tvTime.setText(currenTime2);
    }


    @OnClick({R.id.tv_put_forward, R.id.iv_notify, R.id.iv_time, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_time:
                // Opens the picker preselected at the last chosen time, not at the month shown.
                customDatePicker.show(currenTime);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_put_forward:
                Intent intent = new Intent(WalletActivity.this, PutForwardActivity.class);
                // Passes the last loaded money block, which is null until a response with code 1
                // has arrived.
                intent.putExtra("wallet_info", moneyInfo);
                startActivity(intent);
                break;
            case R.id.iv_notify:
                ToastUtil.shortToast(this, "预盈利金额将在订单完成后进行发放");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarting at page 1 on every resume discards appended pages, so returning from another
        // screen shows only the first page again.
        mPage = 1;
        iniData();
    }
}
