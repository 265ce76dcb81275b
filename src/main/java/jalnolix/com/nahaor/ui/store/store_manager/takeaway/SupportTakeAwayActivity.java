/*
 * Shows two choices for whether takeaway is offered, marks the one passed in, and returns the
 * tapped choice to the caller as an int before closing. Nothing is saved here; the caller decides
 * what to do with the returned flag.
 */
package jalnolix.com.nahaor.ui.store.store_manager.takeaway;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.utils.BarUtils;

/**
 * 是否支持外卖。Shows the current flag from the int extra "content" (0 = not supported) and hands
 * the chosen flag back with result code 200 under "content": 1 supported, 0 not.
 */
public class SupportTakeAwayActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_takeaway);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title)).setText("是否支持外卖");
        // Any nonzero value counts as supported, not only 1. A missing extra reads as 0, so the
        // "not supported" row starts marked.
        int support = getIntent().getIntExtra("content", 0);
        ImageView ivSupport = (ImageView) findViewById(R.id.iv_support);
        ImageView ivNotSupport = (ImageView) findViewById(R.id.iv_not_support);
        TextView tvSupport = (TextView) findViewById(R.id.tv_support);
        TextView tvNotSupport = (TextView) findViewById(R.id.tv_not_support);
        // Only the current choice shows its check mark and the theme colour.
        ivSupport.setVisibility(support != 0 ? View.VISIBLE : View.GONE);
        // The two rows are set as opposites from the same test, so exactly one check mark and one
        // theme-coloured label show.
        ivNotSupport.setVisibility(support != 0 ? View.GONE : View.VISIBLE);
        tvSupport.setTextColor(getResources().getColor(support != 0 ? R.color.theme_color : R.color.gray_222222));
        tvNotSupport.setTextColor(getResources().getColor(support != 0 ? R.color.gray_222222 : R.color.theme_color));
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.llt_support).setOnClickListener(this);
        findViewById(R.id.llt_not_support).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes without calling setResult, so the caller gets Android's default
        // RESULT_CANCELED and no data, and keeps its old value.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llt_support:
                backWith(1);
                break;
            case R.id.llt_not_support:
                backWith(0);
                break;
        }
    }

    /**
     * The caller must test for result code 200, not RESULT_OK. Tapping the row already marked
     * still returns its value, for example 1 again for "supported".
     */
    private void backWith(int support) {
        Intent intent = new Intent();
        intent.putExtra("content", support);
        setResult(200, intent);
        finish();
    }
}
