/*
 * Shows the labels belonging to one first-level category as selectable tags and returns or saves
 * the chosen label names. The full category list is fetched, the entry whose name equals the
 * FIRST_CATE extra is found, and its labels feed a TagFlowLayout. The layout's select listener
 * keeps the current set of selected positions, and confirming turns them into a comma-separated
 * name list. When the type extra is 1, the labels are saved straight to store store_id through
 * OpenStoreManager.editStoreInfo. Otherwise they are returned as LABELS_NAME with result code 200.
 */
package jalnolix.com.nahaor.ui.store.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.categories.CategoriesManager;
import jalnolix.com.nahaor.ui.main.data.CategoriesAllData;
import jalnolix.com.nahaor.ui.store.OpenStoreManager;
import jalnolix.com.nahaor.ui.store.datas.EditStoreInfoResult;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;
import jalnolix.com.nahaor.utils.NotifyDialog;

/**
 * Selects the labels of the chosen first-level category.
 */


public class SelectSecondCategoriesActivity extends AppCompatActivity implements View.OnClickListener {

    CategoriesManager categoriesManager = new CategoriesManager();
    private TagFlowLayout flowlayout;
    private LoadingDialog loadingDialog;
    private String firstCate;
    private NotifyDialog notifyDialog;
    private CategoriesAllData.DataBean.ListBeanX cateSecondData;
    /**
     * Positions selected in the flow layout, replaced on every selection change; null until the
     * first tap, which the confirm handler treats like an empty selection.
     */
    private Set<Integer> selectPosSet;
    /**
     * Labels of the matched category; confirm indexes its list with the selected positions, so it
     * must be the same list the adapter was built from.
     */
    private CategoriesAllData.DataBean.ListBeanX.LabelsBean labelsList;

    private int type;
    private int store_id;
    private OpenStoreManager openStoreManager = new OpenStoreManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_second_categories);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        firstCate = getIntent().getStringExtra("FIRST_CATE");
        // Both extras default to 0 when absent, which puts the screen in return-to-caller mode
        // rather than edit mode.
        type = getIntent().getIntExtra("type" , 0);
        store_id = getIntent().getIntExtra("store_id",0);
        // The prompt is only informational; the screen still builds its views and starts loading.
        if(TextUtils.isEmpty(firstCate)) {
            Toast.makeText(this,"\u8bf7\u9009\u62e9\u884c\u4e1a\u5206\u7c7b",Toast.LENGTH_SHORT).show();
        }
        initView();
        initData();
    }

    private void initData() {
        loadingDialog.showLoading(true);

        categoriesManager.getAllCategoriesDataList(new CategoriesManager.OnAllCategoriesCallBack() {
            @Override
            public void onCallBack(List<CategoriesAllData.DataBean.ListBeanX> bean) {
                loadingDialog.showLoading(false);
                // The first category whose name matches wins and the loop returns; if none
                // matches, the flow layout gets no adapter and stays empty.
                if (bean != null && bean.size() > 0) {
                    for (int i = 0; i < bean.size(); i++) {
                        CategoriesAllData.DataBean.ListBeanX listBeanX = bean.get(i);
                        String name = listBeanX.getName();
                        if (firstCate.equals(name)) {
                            cateSecondData = listBeanX;
                            labelsList = listBeanX.getLabels();
                            initAdapter(labelsList);
                            return;
                        }
                    }
                }
            }
        });
    }

    private void initAdapter(CategoriesAllData.DataBean.ListBeanX.LabelsBean mLabels) {
        // A category without labels leaves the layout empty instead of building an adapter over a
        // null list.
        if(mLabels == null || mLabels.getList() == null) return;
        TagAdapter tagAdapter = new TagAdapter<CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean>(mLabels.getList())
        {

            @Override
            public View getView(FlowLayout parent, int position, CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean t) {
                TextView tv = (TextView) View.inflate(SelectSecondCategoriesActivity.this,
                        R.layout.item_hot_key, null);
                tv.setText(""+t.getName());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Selected and unselected tags swap background and text colour here; the selection
                // itself is tracked by TagFlowLayout.
                view.setBackgroundResource(R.drawable.shape_green_with_radius);
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setBackgroundResource(R.drawable.shape_greg_with_radius_search);
                TextView tv = (TextView) view;
                tv.setTextColor(getResources().getColor(R.color.gray_333333));
            }

        };
        flowlayout.setAdapter(tagAdapter);
        flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The activity field is assigned through SelectSecondCategoriesActivity.this
                // because the parameter shadows it.
                SelectSecondCategoriesActivity.this.selectPosSet = selectPosSet;

            }
        });

    }

    private void initView() {
        loadingDialog = new LoadingDialog(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("\u5206\u7c7b\u9009\u62e9");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_yes).setOnClickListener(this);
        flowlayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_yes:
                if(selectPosSet != null && selectPosSet.size() > 0) {
                    // Comma-prefixed list of the selected label names
                    String yees = "";
                    // Names are appended in the set's iteration order, each with a leading comma:
                    // positions 0 and 2 named A and C give ",A,C".
                    for(int index : selectPosSet) {
                        CategoriesAllData.DataBean.ListBeanX.LabelsBean.ListBean listBean = labelsList.getList().get(index);
                        yees += "," + listBean.getName();
                    }

                    // Type 1 means editing an existing store: the labels are saved remotely for
                    // store_id instead of being returned.
                    if(type == 1){
                        loadingDialog.showLoading(true);
                        // Edit mode sends only the labels argument, without its leading comma;
                        // every other field is null.
                        openStoreManager.editStoreInfo(store_id, null, null, null, null, null,
                                null, yees.substring(1), null, new OpenStoreManager.OnEditStoreInfoCallBack() {
                            @Override
                            public void onCallBack(EditStoreInfoResult bean) {
                                loadingDialog.showLoading(false);
                                // Every non-null response shows its message; only code 1 closes
                                // the screen, and a null response just hides the loading dialog.
                                if(bean!= null){
                                    Toast.makeText(SelectSecondCategoriesActivity.this,""+bean.getMsg(),  Toast.LENGTH_SHORT).show();
                                    if(bean.getCode() == 1){
                                        finish();
                                    }
                                }

                            }
                        });

                    }else{
                        if(!TextUtils.isEmpty(yees)) {
                            // Dropping the first character removes the leading comma, so ",A,C" is
                            // returned as "A,C".
                            yees = yees.substring(1);
                            Intent intent = new Intent();
                            intent.putExtra("LABELS_NAME",yees);
                            setResult(200, intent);
                            finish();
                        }
                    }
                } else {
                    // The dialog is created once on the first empty confirm and reused afterwards.
                    if (notifyDialog == null) {
                        notifyDialog = new NotifyDialog(this);
                    }
                    notifyDialog.show();

                }
                break;

        }
    }
}
