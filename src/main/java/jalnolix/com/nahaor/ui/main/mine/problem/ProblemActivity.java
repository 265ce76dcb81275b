package jalnolix.com.nahaor.ui.main.mine.problem;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.ProblemResultData;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName ProblemActivity
 * @Descrption 问题反馈页面
 */
public class ProblemActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The loading dialog is built from this activity, so it shows over this page.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private ProblemManager problemManager = new ProblemManager();
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        TextView tvTitle = ((TextView) findViewById(R.id.tv_title));
        tvTitle.setText("问题反馈");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        etContent = (EditText) findViewById(R.id.et_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_submit:
                String inputContent = etContent.getText().toString();
                // Only zero-length text is rejected; text made only of spaces is still sent.
                if (TextUtils.isEmpty(inputContent)) {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", UserInfoUtils.getUserID());
                    jsonObject.put("feedback_content", inputContent);
                    // The spinner is shown only after both fields are added, so a JSONException
                    // never leaves it on screen.
                    loadingDialog.showLoading(true);
                    problemManager.submitProblem(jsonObject.toString(), new ProblemManager.OnSubmitProblemCallBack() {
                        @Override
                        public void onCallBack(ProblemResultData problemResultData) {
                            loadingDialog.showLoading(false);
                            if (problemResultData == null) {
                                Toast.makeText(ProblemActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // A page left while the answer was on its way shows no dialog.
                            if (isFinishing()) {
                                return;
                            }
                            final ProblemCallbackDialog problemCallbackDialog = new ProblemCallbackDialog(ProblemActivity.this);
                            // A tap anywhere on the dialog closes it and then closes this page.
                            problemCallbackDialog.show(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    problemCallbackDialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
