/*
 * Edits text without any network work. It shows the passed text with the cursor at its end, and on
 * submit it hands the trimmed text back through setResult. Back finishes without setting a result,
 * so the caller then gets the default cancelled code rather than 200.
 */
package jalnolix.com.nahaor.ui.store.store_manager.hotel;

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
 * 文本编辑。Edits one text ("title" names it, "content" is the current text) and hands it back
 * with result code 200 under "content".
 */
public class EditTextActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "编辑" : title);
        etContent = (EditText) findViewById(R.id.et_content);
        if (!TextUtils.isEmpty(content)) {
            etContent.setText(content);
            // Puts the cursor after the last character, so typing adds to the end of the current
            // text.
            etContent.setSelection(content.length());
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_submit:
                Intent intent = new Intent();
                // Trimmed, so an entry of only spaces comes back as an empty string.
                intent.putExtra("content", etContent.getText().toString().trim());
                // Callers must check for 200; RESULT_OK is -1, so a check for it would not match.
                setResult(200, intent);
                finish();
                break;
        }
    }
}
