/*
 * Collects a hotel name from a text field and, if it is not blank, opens HotelSearchResultActivity
 * with the typed key plus the LABEL_NAME and ID extras copied from the intent that started this
 * screen. The back button just closes the screen.
 */
package jalnolix.com.nahaor.ui.main.hotel.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.utils.BarUtils;

public class HotelSeachActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept as a field because onClick reads its text long after onCreate has returned.
     */
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_seach);

        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        TextView tvTitle = (TextView)findViewById(R.id.tv_title);
        etContent = (EditText)findViewById(R.id.et_content);
        tvTitle.setText("搜索");

        // Both views share this activity as listener, so onClick tells them apart by view id.
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int btnId = view.getId();
        switch (btnId) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_search:
                // Trimming makes input of only spaces count as empty, so it shows the toast
                // instead of starting a search.
                String strContent = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(strContent)) {
                    Toast.makeText(this,"请输入酒店名称",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, HotelSearchResultActivity.class);
                intent.putExtra("LABEL_NAME", getIntent().getStringExtra("LABEL_NAME"));
                // ID falls back to 0 when the launching intent has none, so the result screen then
                // searches with category 0; LABEL_NAME is forwarded as is, possibly null.
                intent.putExtra("ID", getIntent().getIntExtra("ID",0));
                intent.putExtra("SEARCH_KEY",strContent);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
