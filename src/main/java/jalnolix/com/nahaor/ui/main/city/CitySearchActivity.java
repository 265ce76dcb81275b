/*
 * Lets the user search for a city area by typed text and pick one result, which is then stored and
 * reported back to the caller. Tapping the search button sends the text to
 * CityManager.searchAreaDataList, and its callback fills the adapter and mDataBeans. Tapping a row
 * reads the same list by position, stores its city and area through CityManager's static setters,
 * sets result code 5555 and finishes.
 */
package jalnolix.com.nahaor.ui.main.city;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.adapter.CitySearchAdapter;
import jalnolix.com.nahaor.ui.main.data.SearchCityResultBean;
import jalnolix.com.nahaor.utils.BarUtils;

public class CitySearchActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText etSearch;
    private ListView listviewCity;
    private CitySearchAdapter citySearchAdapter;
    private CityManager cityManager=new CityManager();
    private View lltEmpty;
    /**
     * The last non-empty result list shown in the adapter, kept so that a clicked row position
     * maps to its bean; null until the first search returns data.
     */
    List<SearchCityResultBean.DataBean>mDataBeans;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_search);
        BarUtils.setColorNoTranslucent(this,getResources().getColor(R.color.white));
        initView();
    }
    private void initView(){
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        lltEmpty=findViewById(R.id.llt_empty);
        etSearch= (EditText) findViewById(R.id.et_city_search);
        listviewCity= (ListView) findViewById(R.id.lv_citys);
        citySearchAdapter=new CitySearchAdapter(this);
        listviewCity.setAdapter(citySearchAdapter);
        listviewCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Before any search mDataBeans is null, and a position past the list's end is
                // ignored, so the click then does nothing.
                if(mDataBeans!=null && mDataBeans.size()>position){
                    SearchCityResultBean.DataBean dataBean=mDataBeans.get(position);
                   CityManager.setDistrictToSp(dataBean.getCity());
                    CityManager.setAreaToSp(dataBean.getArea());
                    // The chosen city and area reach the caller only through CityManager's stored
                    // values; the result itself carries just the code 5555 and no Intent data.
                    setResult(5555);
                    CitySearchActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_search:
                String text=etSearch.getText().toString();
                // Empty input sends no request and leaves the current list as it is.
                if(!TextUtils.isEmpty(text)){
                    cityManager.searchAreaDataList(text, new CityManager.OnSearchAreaCallBack() {
                        @Override
                        public void onCallBack(List<SearchCityResultBean.DataBean> dataBeans) {
                            // A null or empty result only shows the empty view, so the adapter and
                            // mDataBeans keep the previous results and their rows stay clickable.
                            if(dataBeans!=null && dataBeans.size()>0){
                                lltEmpty.setVisibility(View.GONE);
                               if(citySearchAdapter!=null){
                                   citySearchAdapter.setDataBeans(dataBeans);
                                   // Kept in step with the adapter so that click positions index
                                   // the same list that is displayed.
                                   mDataBeans=dataBeans;
                               }
                            }else {
                                lltEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                break;
        }
    }
}
