/*
 * Runs the search screen: on start it loads hot and history keywords in the background and shows
 * them as tag clouds, then turns a typed query or a tapped tag into a search whose results fill a
 * list. SearchManager does the network calls and answers on the main thread, where the callbacks
 * store results in dataBeans and searchData and switch among three panes: the results list, the
 * keyword layout and the empty view. The loading dialog is shown before each request and hidden in
 * its callback. Tapping a result opens its detail page, and deleting history reloads the keywords.
 */
package jalnolix.com.nahaor.ui.main.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.utils.ToastUtil;
import jalnolix.com.nahaor.ui.main.adapter.SearchResultAdapter;
import jalnolix.com.nahaor.ui.main.data.HistoryAndHotSearchKey;
import jalnolix.com.nahaor.ui.main.data.SearchResultData;
import jalnolix.com.nahaor.ui.store.datas.BaseResult;
import jalnolix.com.nahaor.ui.store.utils.PageDetailUtils;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

/**
 * 搜索
 */

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText etSearch;
    private ListView lv;
    /**
     * One manager instance handles the keyword load, the history delete and each search started
     * from this screen.
     */
    private SearchManager searchManager = new SearchManager();
    private TagFlowLayout tagFlowLayout, tagFlowLayoutHis;//热门搜索历史搜索
    private View emptyView, layoutKeys;
    /**
     * Mirrors the list last handed to searchResultAdapter, or null when no results are shown; the
     * item click handler indexes into it, so it has to be set together with the adapter data.
     */
    private List<SearchResultData.DataBean.ListBean> searchData;//搜索的数据
    /**
     * Keyword lists from the last getKey answer, or null if that call failed or returned nothing;
     * the tag click handlers read names from it by position at click time.
     */
    HistoryAndHotSearchKey.DataBean.ListBean dataBeans = null;
    private SearchResultAdapter searchResultAdapter;//搜索结果
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Created before initView and initData because initData calls showLoading straight away.
        loadingDialog = new LoadingDialog(this);
        initView();
        // Runs after initView, since it reads etSearch and its callback fills the flow layouts
        // that initView looks up.
        initData();
    }

    private void initData() {
        loadingDialog.showLoading(true);
        // The callback runs on the main thread with null when the request fails or the response
        // has no list; initTagAdapter then adds no tags, but the dialog is still hidden.
        searchManager.getKey(etSearch.getText().toString(), new SearchManager.OnSearchCallBack() {
            @Override
            public void onCallBack(HistoryAndHotSearchKey.DataBean.ListBean dataBeans) {
                SearchActivity.this.dataBeans = dataBeans;
                initTagAdapter();
                loadingDialog.showLoading(false);
            }
        });
    }

    private void initView() {
        etSearch = (EditText) findViewById(R.id.et_search);
        findViewById(R.id.btn_back).setOnClickListener(this);
        emptyView = findViewById(R.id.llt_empty);
        layoutKeys = findViewById(R.id.llt_hot_key);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        lv = (ListView) findViewById(R.id.lv_search);
        searchResultAdapter = new SearchResultAdapter(this);
        lv.setAdapter(searchResultAdapter);
        //如果已经登陆，历史记录才显示
        findViewById(R.id.llt_his).setVisibility(UserInfoUtils.checkIsLogin() ? View.VISIBLE : View.GONE);
        //进入详情
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // searchData is null after a cancel or an empty result, so this guard keeps get
                // from failing; with two stored results only positions 0 and 1 pass.
                if (searchData != null && searchData.size() > position) {
                    SearchResultData.DataBean.ListBean listBean = searchData.get(position);
                    if (listBean != null) {
                        // The tapped result's classify and id are what the detail page is opened
                        // with.
                        PageDetailUtils.enterDetail(SearchActivity.this, listBean.getClassify(), listBean.getId());
                    }
                }
            }
        });
        //实例化流布局对象
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        tagFlowLayoutHis = (TagFlowLayout) findViewById(R.id.id_flowlayout_his);
    }

    /**
     * 初始化标签适配器
     */
    private void initTagAdapter() {

        //热门标签适配
        if (dataBeans != null && dataBeans.getHotSearchInfo() != null) {
            // Each hot entry becomes one inflated item_hot_key TextView; an entry with an empty
            // name keeps whatever text the layout itself gives.
            tagFlowLayout.setAdapter(new TagAdapter<HistoryAndHotSearchKey.DataBean.ListBean.HotSearchInfoBean.HotBean>(dataBeans.getHotSearchInfo().getHot()) {

                @Override
                public View getView(FlowLayout parent, int position, HistoryAndHotSearchKey.DataBean.ListBean.HotSearchInfoBean.HotBean hotBean) {
                    TextView textView = (TextView) View.inflate(SearchActivity.this, R.layout.item_hot_key, null);
                    if (!TextUtils.isEmpty(hotBean.getName())) {
                        textView.setText(hotBean.getName());
                    }
                    return textView;
                }
            });
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                //热门标签点击
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    try {
                        // The name is looked up again by position in dataBeans rather than read
                        // from the tapped view, and any exception in that lookup is caught, so
                        // such a tap does nothing.
                        String name = dataBeans.getHotSearchInfo().getHot().get(position).getName();
                        // searchKey starts the request first; setting the text afterwards only
                        // shows the chosen keyword in the field.
                        searchKey(name);
                        etSearch.setText(name);
                    } catch (Exception e) {
                    }

                    // This handler returns false for every tap.
                    return false;
                }
            });
        }
        //历史搜索适配
        if (dataBeans != null && dataBeans.getHistorySearchInfo() != null && dataBeans.getHistorySearchInfo().getHistory() != null) {

            // History entries show their antistop field rather than a name, in the same item
            // layout as the hot tags.
            tagFlowLayoutHis.setAdapter(new TagAdapter<HistoryAndHotSearchKey.DataBean.ListBean.HistorySearchInfoBean.HistoryBean>(dataBeans.getHistorySearchInfo().getHistory()) {
                @Override
                public View getView(FlowLayout parent, int position, HistoryAndHotSearchKey.DataBean.ListBean.HistorySearchInfoBean.HistoryBean historyBean) {
                    TextView textView = (TextView) View.inflate(SearchActivity.this, R.layout.item_hot_key, null);
                    if (!TextUtils.isEmpty(historyBean.getAntistop())) {
                        textView.setText(historyBean.getAntistop());
                    }
                    return textView;
                }
            });
            tagFlowLayoutHis.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    try {
                        // Same lookup as for hot tags but on antistop, so the search runs with
                        // exactly the text shown on the tapped tag.
                        String name = dataBeans.getHistorySearchInfo().getHistory().get(position).getAntistop();
                        searchKey(name);
                        etSearch.setText(name);
                    } catch (Exception e) {
                    }

                    return false;
                }

            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_search://搜索按钮搜索objectKey
                // An empty field starts no search and leaves the panes as they are.
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    searchKey(etSearch.getText().toString());
                }
                break;
            case R.id.iv_cancel:
                // Clears the adapter and searchData together so the item click guard sees no rows,
                // then brings the keyword layout back.
                searchResultAdapter.setData(null);
                searchData = null;
                etSearch.setText("");
                lv.setVisibility(View.GONE);
                layoutKeys.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                break;
            case R.id.iv_delete:
                deleteHis();
                break;
        }
    }

    /**
     * 删除历史
     */
    private void deleteHis() {
        loadingDialog.showLoading(true);
        searchManager.deleteHis(new SearchManager.OnBaseResultCallBack() {
            @Override
            public void onCallBack(BaseResult baseResult) {
                // A null result, which SearchManager sends for a failed request or an unparsable
                // body, and any code other than 1 both count as failure.
                if (baseResult != null && baseResult.getCode() == 1) {
                    ToastUtil.shortToast(SearchActivity.this, "删除成功");
                    // The dialog stays up here because initData shows it again and hides it once
                    // the keywords reload, passing the fresh answer to initTagAdapter.
                    initData();
                } else {
                    loadingDialog.showLoading(false);
                    ToastUtil.shortToast(SearchActivity.this, "删除失败");
                }
            }
        });
    }

    /**
     * 搜索objectKey
     *
     * @param key
     */
    private void searchKey(String key) {
        loadingDialog.showLoading(true);
        searchManager.search(key, new SearchManager.OnSearchResultCallBack() {
            @Override
            public void onCallBack(List<SearchResultData.DataBean.ListBean> listBeans) {
                loadingDialog.showLoading(false);
                // Results show the list and hide the keyword layout; a null or empty list, which
                // also arrives when the request fails, hides both and shows the empty view until
                // cancel is pressed.
                if (listBeans != null && listBeans.size() > 0) {
                    searchResultAdapter.setData(listBeans);
                    searchData = listBeans;
                    lv.setVisibility(View.VISIBLE);
                    layoutKeys.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);

                } else {
                    searchData = null;
                    searchResultAdapter.setData(null);
                    lv.setVisibility(View.GONE);
                    layoutKeys.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
