/*
 * Loads the store's categories once in onCreate, fills the list and returns the tapped category to
 * the caller. The adapter is given the name to highlight before any data arrives. cateList keeps
 * the same list the adapter shows, so a tap position maps straight to the item returned. Back
 * finishes without setResult, so the caller gets the default code instead of 200.
 */
package jalnolix.com.nahaor.ui.store.store_manager.takeaway;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.adapter.TakeAwayChooseCateAdapter;
import jalnolix.com.nahaor.ui.store.datas.FoodsCategoriesListData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

/**
 * 选择商品分类。Lists the takeaway categories of the store in "store_id", marks the one named in
 * "content", and hands the tapped category back with result code 200 under "content".
 */
public class ChooseTakeAwayCateActivity extends AppCompatActivity implements View.OnClickListener {

    private int storeId;
    private List<FoodsCategoriesListData.DataBean> cateList;
    private TakeAwayChooseCateAdapter chooseCateAdapter;
    private View lltEmpty;
    private TakeAwayFoodsManager takeAwayFoodsManager = new TakeAwayFoodsManager();
    private LoadingDialog loadingDialog = new LoadingDialog(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_takeaway_cate);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title)).setText("选择分类");
        findViewById(R.id.btn_back).setOnClickListener(this);
        lltEmpty = findViewById(R.id.llt_empty);
        // A missing extra gives -1, which is still sent in the request as "-1".
        storeId = getIntent().getIntExtra("store_id", -1);
        String content = getIntent().getStringExtra("content");

        ListView lvCates = (ListView) findViewById(R.id.lv_cates);
        chooseCateAdapter = new TakeAwayChooseCateAdapter(this);
        // A null content becomes "", so the adapter always gets a string to compare the names
        // against.
        chooseCateAdapter.setSelectCateString(content == null ? "" : content);
        lvCates.setAdapter(chooseCateAdapter);
        lvCates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps that come before the load has finished or after a null result, when
                // cateList is still null.
                if (cateList == null || position >= cateList.size()) {
                    return;
                }
                Intent intent = new Intent();
                // The whole category object is returned under "content", not only the name string
                // that came in under the same key.
                intent.putExtra("content", cateList.get(position));
                setResult(200, intent);
                finish();
            }
        });

        loadingDialog.showLoading(true);
        takeAwayFoodsManager.getFoodsCategoriesData(storeId + "", new TakeAwayFoodsManager.OnGetFoodsCategoriesListDataCallBack() {
            @Override
            public void onCallBack(List<FoodsCategoriesListData.DataBean> dataBeans) {
                loadingDialog.showLoading(false);
                cateList = dataBeans;
                chooseCateAdapter.setData(dataBeans);
                // The empty view shows for a null result as well as for an empty list.
                lltEmpty.setVisibility(dataBeans != null && dataBeans.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }
}
