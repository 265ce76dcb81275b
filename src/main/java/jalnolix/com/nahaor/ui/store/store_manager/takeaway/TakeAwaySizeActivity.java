/*
 * Edits a single free-text specification and returns it to the caller. It saves nothing itself.
 */
package jalnolix.com.nahaor.ui.store.store_manager.takeaway;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.utils.BarUtils;

/**
 * 商品规格。Edits the specification text passed in "content" and hands it back with result code
 * 200 under "content".
 */
public class TakeAwaySizeActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeaway_size);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title)).setText("商品规格");
        etContent = (EditText) findViewById(R.id.et_content);
        String content = getIntent().getStringExtra("content");
        // A null or empty extra leaves the field blank, so the layout's hint shows.
        if (!TextUtils.isEmpty(content)) {
            etContent.setText(content);
            // Puts the cursor after the prefilled text, so typing appends instead of starting at
            // position 0.
            etContent.setSelection(content.length());
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Leaving by back sets no result, so the caller gets RESULT_CANCELED and keeps its
                // old text.
                finish();
                break;
            case R.id.tv_submit:
                Intent intent = new Intent();
                // The text is trimmed but not checked. Blank input comes back as "", and input
                // like "  500g " comes back as "500g".
                intent.putExtra("content", etContent.getText().toString().trim());
                setResult(200, intent);
                finish();
                break;
        }
    }
}
