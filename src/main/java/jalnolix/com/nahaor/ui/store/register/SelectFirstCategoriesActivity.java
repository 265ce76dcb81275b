/*
 * Shows the full category list in a single-choice list and returns the tapped category's name and
 * id to the caller with result code 200. The list is fetched asynchronously from CategoriesManager
 * into categoriesData, which the adapter reads directly, and notifyDataSetChanged redraws it once
 * the data arrives. A category whose name equals the FIRST_CATE extra is drawn as selected,
 * marking the caller's previous choice.
 */
package jalnolix.com.nahaor.ui.store.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.categories.CategoriesManager;
import jalnolix.com.nahaor.ui.main.data.CategoriesAllData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

/**
 * Selects the first-level store category.
 */


public class SelectFirstCategoriesActivity extends AppCompatActivity implements View.OnClickListener {

    private CategoriesManager categoriesManager = new CategoriesManager();
    private ListView lvCategories;
    private CategoriesSelectAdapter categoriesSelectAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Null until the fetch callback runs; the adapter reports zero rows while it is null.
     */
    private List<CategoriesAllData.DataBean.ListBeanX> categoriesData;
    private String firstCateString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_first_categories);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // The caller's current first-level category name, which may be absent; it is compared by
        // name, not by id, in getView.
        firstCateString = getIntent().getStringExtra("FIRST_CATE");
        // initView must come first: it creates loadingDialog and the adapter, and initData shows
        // the dialog and notifies the adapter.
        initView();
        initData();
    }

    private void initData() {
        loadingDialog.showLoading(true);
        categoriesManager.getAllCategoriesDataList(new CategoriesManager.OnAllCategoriesCallBack() {
            @Override
            public void onCallBack(List<CategoriesAllData.DataBean.ListBeanX> bean) {
                loadingDialog.showLoading(false);
                // The new list replaces the field the adapter reads, so notifying the adapter is
                // enough to show it.
                categoriesData = bean;
                if(categoriesSelectAdapter != null) {
                    categoriesSelectAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("\u5206\u7c7b\u9009\u62e9");
        findViewById(R.id.btn_back).setOnClickListener(this);
        lvCategories = (ListView) findViewById(R.id.lv_categories);
        categoriesSelectAdapter = new CategoriesSelectAdapter();
        lvCategories.setAdapter(categoriesSelectAdapter);
        lvCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Return the chosen category to the caller
                CategoriesAllData.DataBean.ListBeanX item = categoriesData.get(position);
                // The result carries CATE_NAME and CATE_ID, taken straight from categoriesData at
                // the tapped position, under result code 200.
                Intent intent = new Intent();
                intent.putExtra("CATE_NAME",item.getName());
                intent.putExtra("CATE_ID", item.getId());
                setResult(200, intent);
                finish();
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
    private class CategoriesSelectAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Zero rows before loading keeps getView from indexing into a null list.
            return categoriesData != null ? categoriesData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHoler holer = null;
            // Standard holder reuse: a new row is inflated only when none is recycled, and its
            // TextView is cached in the tag for later reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectFirstCategoriesActivity.this).inflate(R.layout.item_select_first_categories, null);
                holer = new ItemHoler();
                holer.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holer);
            } else {
                holer = (ItemHoler) convertView.getTag();
            }

            CategoriesAllData.DataBean.ListBeanX item = categoriesData.get(position);
            holer.tvName.setText(""+item.getName());

            // Selection is set in both branches because a recycled row keeps the selected state of
            // whichever item it last showed.
            if(!TextUtils.isEmpty(firstCateString) && firstCateString.equals(item.getName())) {
                holer.tvName.setSelected(true);
            } else {
                holer.tvName.setSelected(false);
            }

            return convertView;
        }
    }

    private class ItemHoler {
        public TextView tvName;
    }
}
