/*
 * Displays the category list in a ListView, optionally narrowed to a single category. onCreate
 * reads an int "ID" extra, builds the views and loading dialog, then asks CategoriesManager for
 * all categories. When the callback arrives it hides the dialog and gives the adapter either the
 * full list or only the entry whose id equals the extra.
 */
package jalnolix.com.nahaor.ui.main.categories;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.adapter.LabelsAdapter;
import jalnolix.com.nahaor.ui.main.data.CategoriesAllData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

public class CategoriesActivity extends AppCompatActivity implements View.OnClickListener {
    private ListView lvLabels;
    private CategoriesManager categoriesManager = new CategoriesManager();
    private LabelsAdapter labelsAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Category id to show on its own; values of 0 or below mean show every category.
     */
    private int mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // -100 is used when the extra is absent, which falls into the show-all branch.
        mId = getIntent().getIntExtra("ID", -100);
        // initView must run first: initData immediately uses loadingDialog and then labelsAdapter,
        // both created there.
        initView();
        initData();
    }

    private void initData() {
        loadingDialog.showLoading(true);
        categoriesManager.getAllCategoriesDataList(new CategoriesManager.OnAllCategoriesCallBack() {
            @Override
            public void onCallBack(List<CategoriesAllData.DataBean.ListBeanX> categoriesListData) {
                // The dialog is hidden before any checks, so it closes even when loading failed.
                loadingDialog.showLoading(false);
                if (labelsAdapter != null) {
                    // A null result, meaning failure, leaves the adapter's current contents
                    // untouched.
                    if (categoriesListData != null) {
                        // Example: with mId 5 and ids 2, 5, 9, temp holds only the entry with id
                        // 5; the loop stops at the first match, and no match gives an empty list.
                        if (mId > 0) {
                            ArrayList<CategoriesAllData.DataBean.ListBeanX> temp = new ArrayList<CategoriesAllData.DataBean.ListBeanX>();
                            for (int i = 0; i < categoriesListData.size(); i++) {
                                if (categoriesListData.get(i).getId() == mId) {
                                    temp.add(categoriesListData.get(i));
                                    break;
                                }
                            }
                            labelsAdapter.setData(temp);
                        } else {
                            labelsAdapter.setData(categoriesListData);
                        }

                    }
                }


            }
        });
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this);
        ((TextView) findViewById(R.id.tv_title)).setText("全部分类");
        findViewById(R.id.btn_back).setOnClickListener(this);
        lvLabels = (ListView) findViewById(R.id.lv_labels);
        labelsAdapter = new LabelsAdapter(this);
        lvLabels.setAdapter(labelsAdapter);


    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; it closes the screen.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
