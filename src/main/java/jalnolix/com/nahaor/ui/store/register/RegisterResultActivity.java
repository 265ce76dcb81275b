/*
 * Shows a static "创建店铺" confirmation screen under a white status bar. Neither button submits or
 * refreshes anything; the top back button and tv_back both just finish the activity.
 */
package jalnolix.com.nahaor.ui.store.register;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.utils.BarUtils;

/**
 * 开店申请已提交，等待审核。Shown after a successful application and while the store state is
 * still "under review".
 */
public class RegisterResultActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_result);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("创建店铺");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // btn_back falls through to tv_back, so either id ends in finish(); clicks from any other
        // view do nothing.
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
