/*
 * Static page showing the agreement layout, with a back button that closes it.
 */
package jalnolix.com.nahaor.ui.user.register;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.utils.BarUtils;

/**
 * @ClassName AgreenActivity
 * @Descrption 用户协议. The user agreement linked from the register page, as plain text.
 */
public class AgreenActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreen);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title)).setText("用户协议");
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btn_back is registered, so this switch has only one case.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
