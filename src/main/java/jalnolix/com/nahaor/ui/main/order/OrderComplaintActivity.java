/*
 * Takes complaint text for one order, refuses it when blank, and sends it with the order id
 * through HomeOrderManager.complainOrderDetail while a loading dialog is shown. The reply comes
 * back as a CommentResultBean through the same callback type the comment screen uses; on code 1
 * the screen toasts, posts that bean on EventBus and closes, otherwise it toasts the server's
 * message or a fixed one and stays open with the text kept.
 */
package jalnolix.com.nahaor.ui.main.order;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.CommentResultBean;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

/**
 * @ClassName OrderComplaintActivity
 * @Descrption 订单投诉页面. Sends a complaint about the order in extra "order_id" (int). On success
 * the CommentResultBean reply is posted on EventBus, so the order detail screen that subscribes to
 * it reloads and shows the complaint, and this screen closes.
 */
public class OrderComplaintActivity extends AppCompatActivity implements View.OnClickListener {

    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private HomeOrderManager homeOrderManager = new HomeOrderManager();
    private EditText etContent;
    private int orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_complaint);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // 0 when the extra is missing; the request is then still sent with "0" as the id.
        orderId = getIntent().getIntExtra("order_id", 0);
        ((TextView) findViewById(R.id.tv_title)).setText("订单投诉");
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
                // Trimmed first, so text made only of spaces counts as empty and is refused.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "投诉内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                loadingDialog.showLoading(true);
                // The id is turned into text by concatenation, e.g. 42 becomes "42"; the reply
                // arrives through OnCommentOrderCallBack, the interface OrderCommentActivity also
                // uses.
                homeOrderManager.complainOrderDetail("" + orderId, content, new HomeOrderManager.OnCommentOrderCallBack() {
                    @Override
                    public void onCallBack(CommentResultBean resultBean) {
                        loadingDialog.showLoading(false);
                        // Success needs a non-null reply with code 1; anything else falls to the
                        // message branch.
                        if (resultBean != null && resultBean.getCode() == 1) {
                            Toast.makeText(OrderComplaintActivity.this, "投诉成功", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(resultBean);
                            finish();
                        } else {
                            // Uses the server's msg only when it is present and non-empty; a null
                            // reply or an empty msg falls back to the fixed text.
                            String msg = resultBean != null && !TextUtils.isEmpty(resultBean.getMsg()) ? resultBean.getMsg() : "投诉失败，请稍后重试";
                            Toast.makeText(OrderComplaintActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }
}
