/*
 * Shows a static screen titled "我的店铺" under a white status bar. Both the top back button and the
 * tv_back view only close it, which returns the user to the screen that launched it.
 */
package jalnolix.com.nahaor.ui.store.register;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.utils.BarUtils;

/**
 * 店铺已被冻结。Shown instead of the store dashboard while the store is frozen.
 */
public class FrozenStoreActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frozen_store);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("我的店铺");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The two back ids fall through to a single finish(); clicks from any other view id are
        // ignored.
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
