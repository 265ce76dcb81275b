/*
 * Runs the second page of the store application, where the user picks an industry category and
 * then a second-level category, each in its own picker screen. Next stores both names on the
 * OpenStoreInfo received from the first page and passes it to OpenStepThirdActivity. The result
 * handler keeps cateName and labelsName consistent with each other.
 */
package jalnolix.com.nahaor.ui.store.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.utils.BarUtils;

public class OpenStepSecondActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvFirstCategories, tvSecondCategories;
    private OpenStoreInfo openStoreInfo;
    /**
     * The chosen first-level name is null until a picker returns, and it gates both the
     * second-level picker and Next.
     */
    private String cateName;
    /**
     * The second-level choice is reset to null whenever the first-level category changes.
     */
    private String labelsName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_step_second);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        initView();
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("申请开店");

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.llt_first_categories).setOnClickListener(this);
        findViewById(R.id.llt_second_categories).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);

        tvFirstCategories = findViewById(R.id.tv_first_categories);
        tvSecondCategories = findViewById(R.id.tv_second_categories);

        // The info is read back as a Serializable extra under the same key the first page used.
        openStoreInfo = (OpenStoreInfo) getIntent().getSerializableExtra("STORE_INFO");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llt_first_categories:
                //行业分类
                Intent intent = new Intent(this, SelectFirstCategoriesActivity.class);
                // The current choice is passed along, and it is null on the first visit.
                intent.putExtra("FIRST_CATE", cateName);//上次選擇的
                startActivityForResult(intent, 1001);
                break;
            case R.id.llt_second_categories:
                //二级分类
                if (TextUtils.isEmpty(cateName)) {
                    Toast.makeText(OpenStepSecondActivity.this, "请选择行业分类", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent1 = new Intent(this, SelectSecondCategoriesActivity.class);
                // The second-level picker is given the chosen first-level name under the same key.
                intent1.putExtra("FIRST_CATE", cateName);//上次選擇的

                startActivityForResult(intent1, 1002);
                break;
            case R.id.tv_next:


                if (TextUtils.isEmpty(cateName)) {
                    Toast.makeText(OpenStepSecondActivity.this, "请选择行业分类", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(labelsName)) {
                    Toast.makeText(OpenStepSecondActivity.this, "请选择二级分类", Toast.LENGTH_SHORT).show();
                    return;
                }

                openStoreInfo.setCategoriesName(cateName);
                openStoreInfo.setLabels(labelsName);
                Intent intent0 = new Intent(this, OpenStepThirdActivity.class);
                intent0.putExtra("STORE_INFO", openStoreInfo);

                startActivity(intent0);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers must reply with result code 200, and any other code leaves the current
        // choices unchanged.
        if (requestCode == 1001 && resultCode == 200) {
            String newCateName = data.getStringExtra("CATE_NAME");
            // A new first level clears the old label. For example, switching from A to B nulls
            // labelsName and resets its text, so Next is blocked until a new label is picked,
            // while choosing A again keeps the label.
            if (!TextUtils.equals(newCateName, cateName)) {
                labelsName = null;
                tvSecondCategories.setText("请选择");
            }
            cateName = newCateName;
            // The ID defaults to 0 when the picker sends none. It is stored at once, while the
            // names are stored only on Next.
            int cateID = data.getIntExtra("CATE_ID", 0);

            openStoreInfo.setCateID(cateID);
            if (!TextUtils.isEmpty(cateName)) {
                tvFirstCategories.setText(cateName + "");
            }
        } else if (requestCode == 1002 && resultCode == 200) {
            labelsName = data.getStringExtra("LABELS_NAME");

            // An empty reply still replaces labelsName but leaves the previous text on screen.
            if (!TextUtils.isEmpty(labelsName)) {
                tvSecondCategories.setText(labelsName + "");
            }
        }

    }
}
