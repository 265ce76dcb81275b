/*
 * Lists the current user's system messages and lets the user filter, multi-select, delete and open
 * them. MsgDataList and type are the shared state: initData fetches the list for the current type
 * and stores the same list in MsgDataList and in the adapter. initData runs on create, on every
 * filter change through setType, and after each successful delete. Clicks on the filter dropdown,
 * the edit bar, the select-all check and delete go through onViewClicked. Tapping a row opens
 * SystemMsgDetailActivity with that message's ID.
 */
package jalnolix.com.nahaor.ui.main.mine.systemMsg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.main.adapter.SystemMsgAdapter;
import jalnolix.com.nahaor.ui.main.data.SystemMsgData;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

/**
 * Views come from ButterKnife, so ButterKnife.bind must run before initView or any click handler
 * touches a field.
 */
public class SystemMsgListActivity extends AppCompatActivity {
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.llt_edit)
    LinearLayout lltEdit;
    @BindView(R.id.llt_normal_bar)
    LinearLayout lltNormalBar;
    @BindView(R.id.llt_edit_bar)
    LinearLayout lltEditBar;
    @BindView(R.id.llt_delete)
    LinearLayout lltDelete;
    @BindView(R.id.tv_first_filter)
    TextView tvFirstFilter;
    @BindView(R.id.tv_type_1)
    TextView tvType1;
    @BindView(R.id.tv_type_2)
    TextView tvType2;
    @BindView(R.id.tv_type_3)
    TextView tvType3;
    @BindView(R.id.tv_type_4)
    TextView tvType4;
    @BindView(R.id.tv_type_5)
    TextView tvType5;
    @BindView(R.id.llt_dialog_layout)
    LinearLayout lltDialogLayout;
    @BindView(R.id.llt_empty)
    LinearLayout lltEmpty;
    @BindView(R.id.tv_check)
    ImageView tvCheck;
    @BindView(R.id.tv_arrow)
    ImageView tvArrow;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.llt_btn_show)
    LinearLayout lltBtnShow;
    @BindView(R.id.llt_btn_all)
    LinearLayout lltBtnAll;
    @BindView(R.id.lv_system_msg)
    ListView lvSystemMsg;
    @BindView(R.id.view_temp)
    View viewTemp;

    private LoadingDialog loadingDialog;
    /**
     * One manager serves fetch, delete and the follow-up call in initData for the whole life of
     * the activity.
     */
    private SystemMsgManager systemMsgManager = new SystemMsgManager();


    /**
     * 消息状态  0：全部  1：系统消息  2：平台消息  3：盈利消息  4：店铺消息
     */
    public int type = 0;
    private SystemMsgAdapter systemMsgAdapter;
    /**
     * Holds the same list the adapter shows. Row positions, select-all and deletion all index into
     * it, and it is null until the first fetch returns.
     */
    private List<SystemMsgData.DataBean.ListBean> MsgDataList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg_list);
        ButterKnife.bind(this);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));

        loadingDialog = new LoadingDialog(this);
        initView();
        initData();
    }

    private void initData() {
        loadingDialog.showLoading(true);
        // Each fetch uses the type at the time of the call. A filter change while a fetch is
        // running starts a second fetch, and whichever callback comes last sets the list.
        systemMsgManager.getSystemMsg("" + UserInfoUtils.getUserID(), 1, type, new SystemMsgManager.OnSystemMsgCallBack() {
            @Override
            public void onCallBack(List<SystemMsgData.DataBean.ListBean> dataBeanList) {
                // Assigned before the size check, so an empty or null result clears it. The
                // adapter gets the same list, so it never shows rows this list no longer has.
                MsgDataList = dataBeanList;
                loadingDialog.showLoading(false);
                systemMsgAdapter.setData(dataBeanList);
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    lltEmpty.setVisibility(View.GONE);

                } else {
                    lltEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
        // Started right after the list request, without waiting for its callback.
        systemMsgManager.upDataSystemMsgDetail("System");
    }

    /**
     * Runs after ButterKnife.bind and before initData, so the adapter exists before any fetch
     * callback calls setData on it.
     */
    private void initView() {
        tvTitle.setText("系统消息");
        systemMsgAdapter = new SystemMsgAdapter(this);
        lvSystemMsg.setAdapter(systemMsgAdapter);
        lvSystemMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is used directly as an index into MsgDataList, which works because the adapter
                // holds that same list.
                SystemMsgData.DataBean.ListBean bean = MsgDataList.get(i);
                Intent intent = new Intent(SystemMsgListActivity.this, SystemMsgDetailActivity.class);
                intent.putExtra("ID", bean.getId());
                startActivity(intent);
            }
        });
    }


    /**
     * Every handled click ends at the arrow update below. The arrow shows arrow_up while the
     * filter dropdown is hidden and arrow_donw while it is open.
     */
    @OnClick({R.id.btn_back, R.id.llt_btn_show, R.id.llt_dialog_layout, R.id.llt_edit, R.id.llt_delete, R.id.tv_check, R.id.tv_type_1, R.id.tv_type_2, R.id.tv_type_3, R.id.tv_type_4, R.id.tv_type_5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llt_btn_show:
                if (lltDialogLayout.getVisibility() == View.GONE) {
                    lltDialogLayout.setVisibility(View.VISIBLE);
                } else {
                    lltDialogLayout.setVisibility(View.GONE);
                }

                break;
            // Tapping the dropdown's own layout closes it.
            case R.id.llt_dialog_layout:
                lltDialogLayout.setVisibility(View.GONE);

                break;
            // Each tv_type_N item selects type N−1 on the scale of the type field. For example,
            // tv_type_3 selects type 2, labelled 平台消息. setType then highlights the item and
            // reloads.
            case R.id.tv_type_1:
                lltDialogLayout.setVisibility(View.GONE);
                tvFirstFilter.setText("全部");
                setType(0);
                break;
            case R.id.tv_type_2:
                lltDialogLayout.setVisibility(View.GONE);
                tvFirstFilter.setText("系统消息");
                setType(1);

                break;
            case R.id.tv_type_3:
                lltDialogLayout.setVisibility(View.GONE);
                tvFirstFilter.setText("平台消息");
                setType(2);
                break;
            case R.id.tv_type_4:
                lltDialogLayout.setVisibility(View.GONE);
                tvFirstFilter.setText("盈利消息");
                setType(3);
                break;
            case R.id.tv_type_5:
                lltDialogLayout.setVisibility(View.GONE);
                tvFirstFilter.setText("店铺消息");
                setType(4);

                break;
            // The adapter leaves edit mode right away, while the delete may still be running. The
            // bars go back to normal only when nothing is selected or the delete succeeds. After a
            // failed delete, lltEditBar stays visible.
            case R.id.llt_delete:
                lltDialogLayout.setVisibility(View.GONE);
                deleteSelecteds();
                if (systemMsgAdapter != null) {
                    systemMsgAdapter.toggleEditState(false);
                }
                break;
            // Swaps the normal bar for the edit bar and puts the adapter into edit mode.
            case R.id.llt_edit:
                lltDialogLayout.setVisibility(View.GONE);
                lltNormalBar.setVisibility(View.GONE);
                lltEditBar.setVisibility(View.VISIBLE);
                if (systemMsgAdapter != null) {
                    systemMsgAdapter.toggleEditState(true);
                }
                break;
            case R.id.tv_check:
                // The check flips first, and its new state is copied to every item. With an empty
                // or null list, only the icon changes and no item is touched.
                tvCheck.setSelected(!tvCheck.isSelected());
                if (MsgDataList != null && MsgDataList.size() > 0) {
                    for (int i = 0; i < MsgDataList.size(); i++) {
                        MsgDataList.get(i).setSelect(tvCheck.isSelected());
                    }
                    if (systemMsgAdapter != null)
                        systemMsgAdapter.notifyDataSetChanged();
                }
                break;
        }
        if (lltDialogLayout.getVisibility() == View.GONE) {
            tvArrow.setImageResource(R.drawable.arrow_up);
        } else {
            tvArrow.setImageResource(R.drawable.arrow_donw);
        }
    }

    /**
     * Collects the IDs of the selected items into a comma-separated string with a trailing comma.
     * If items 3 and 7 are selected, ids is "3,7,". An empty string means nothing is selected, so
     * no request is sent and only the bars are reset.
     */
    private void deleteSelecteds() {
        if (MsgDataList != null && MsgDataList.size() > 0) {
            String ids = "";
            for (int i = 0; i < MsgDataList.size(); i++) {
                SystemMsgData.DataBean.ListBean data = MsgDataList.get(i);
                if (data.isSelect()) {
                    ids += (data.getId() + ",");
                }
            }
            if (!TextUtils.isEmpty(ids)) {
                loadingDialog.showLoading(true);
                systemMsgManager.deleteSelectMsg(ids, new SystemMsgManager.OnBaseResultCallBack() {
                    @Override
                    public void onCallBack(BaseResult baseResult) {
                        loadingDialog.showLoading(false);
                        // Only a non-null result with code 1 counts as success. It resets the
                        // bars, shows a toast and reloads the list with the current type.
                        if (baseResult != null && baseResult.getCode() == 1) {
                            reflushBars();
                            ToastUtil.shortToast(SystemMsgListActivity.this, "删除成功");
                            initData();
                        } else {
                            ToastUtil.shortToast(SystemMsgListActivity.this, "删除失败，请稍后重试");
                        }
                    }
                });
            } else {
                reflushBars();
            }
        } else {
            reflushBars();
        }
    }

    private void reflushBars() {
        lltNormalBar.setVisibility(View.VISIBLE);
        lltEditBar.setVisibility(View.GONE);
    }

    /**
     * Once one item is unselected, isSelectAll stays false, so the check is set only when every
     * item is selected. For example, selections true, false, true leave it false. A null or empty
     * list clears the check.
     */
    public void notifyIsSelectAll() {
        boolean isSelectAll = true;

        if (MsgDataList != null && MsgDataList.size() > 0) {
            for (int i = 0; i < MsgDataList.size(); i++) {
                SystemMsgData.DataBean.ListBean data = MsgDataList.get(i);
                if (isSelectAll && data.isSelect()) {
                    isSelectAll = true;
                } else {
                    isSelectAll = false;
                }
            }
            tvCheck.setSelected(isSelectAll);
        } else {
            tvCheck.setSelected(false);
        }
    }


    boolean isEdit = false;
    boolean isShow = false;


    /**
     * Stores the filter, highlights the matching item and reloads. For example, setType(3) gives
     * tvType4 the theme color, grays the other four, and fetches type 3.
     */
    public void setType(int type) {
        this.type = type;
        tvType1.setTextColor(type == 0 ? getResources().getColor(R.color.theme_color) : getResources().getColor(R.color.gray_999));
        tvType2.setTextColor(type == 1 ? getResources().getColor(R.color.theme_color) : getResources().getColor(R.color.gray_999));
        tvType3.setTextColor(type == 2 ? getResources().getColor(R.color.theme_color) : getResources().getColor(R.color.gray_999));
        tvType4.setTextColor(type == 3 ? getResources().getColor(R.color.theme_color) : getResources().getColor(R.color.gray_999));
        tvType5.setTextColor(type == 4 ? getResources().getColor(R.color.theme_color) : getResources().getColor(R.color.gray_999));
        initData();
    }
}
