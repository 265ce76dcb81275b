package jalnolix.com.nahaor.ui.store.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.utils.BarUtils;

/**
 * 申请开店入口。Explains the three steps of an application and leads into the first one.
 */
public class OpenStoreActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_store);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("申请开店");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_open).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_open:
                // The steps carry the collected data on by themselves, so this screen closes.
                startActivity(new Intent(this, OpenStepFristActivity.class));
                finish();
                break;
        }
    }
}
