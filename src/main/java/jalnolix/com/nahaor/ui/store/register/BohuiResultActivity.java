/*
 * Shows the outcome of a store registration: a fixed title, the text passed in the "content"
 * extra, a back button that closes the screen, and a retry button that opens OpenStoreActivity.
 */
package jalnolix.com.nahaor.ui.store.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.utils.BarUtils;

public class BohuiResultActivity extends AppCompatActivity {


    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_again)
    TextView tvAgain;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bohui_result);

        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));

        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        tvTitle.setText("创建店铺");
        String content = getIntent().getStringExtra("content");
        tvContent.setText(content);
    }



    @OnClick({R.id.btn_back, R.id.tv_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_again:

                // This screen is not finished here, so backing out of OpenStoreActivity returns to
                // it.
                startActivity(new Intent(this, OpenStoreActivity.class));

                break;
        }
    }
}
