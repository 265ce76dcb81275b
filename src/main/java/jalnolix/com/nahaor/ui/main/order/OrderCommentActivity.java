/*
 * Collects a star rating and a text, checks both, then hands them with the order id and type to
 * HomeOrderManager.commentOrderDetail while a loading dialog is up. The callback hides the dialog
 * and either reports success, broadcasts the reply and closes, or shows an error and leaves the
 * form as typed so the user can try again.
 */
package jalnolix.com.nahaor.ui.main.order;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.CommentResultBean;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

/**
 * @ClassName OrderCommentActivity
 * @Descrption 订单评价页面. Rates an order (1-5 stars plus text). Extras: "order_id" (int) and
 * "order_type" (int: 2 takeaway, 3 hotel; absent for a goods order, which is type 1). On success
 * the server's CommentResultBean is posted on EventBus, so the order detail screens that
 * subscribe to it reload, and this screen closes.
 */
public class OrderCommentActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created with the activity itself; it is used only in submit(), once the screen is up.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private HomeOrderManager homeOrderManager = new HomeOrderManager();
    private RatingBar ratingBar;
    private EditText etContent;
    private int orderId;
    private int orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        orderId = getIntent().getIntExtra("order_id", 0);
        orderType = getIntent().getIntExtra("order_type", 1);
        ((TextView) findViewById(R.id.tv_title)).setText("订单评价");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        etContent = (EditText) findViewById(R.id.et_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        float rank = ratingBar.getRating();
        String content = etContent.getText().toString().trim();
        // An untouched RatingBar reports 0, so this catches a missing rating; the rating is
        // checked before the text, so one tap shows at most one toast.
        if (rank <= 0) {
            Toast.makeText(this, "请选择评分", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "评价内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.showLoading(true);
        // Id and type go as strings built by concatenation, e.g. order 42 of type 2 sends "42" and
        // "2"; the rating goes as the raw float, so half stars pass through if the bar allows
        // them.
        homeOrderManager.commentOrderDetail("" + orderId, rank, content, "" + orderType, new HomeOrderManager.OnCommentOrderCallBack() {
            @Override
            public void onCallBack(CommentResultBean resultBean) {
                loadingDialog.showLoading(false);
                // Only a non-null reply with code 1 counts as success; a null reply or any other
                // code goes to the error branch.
                if (resultBean != null && resultBean.getCode() == 1) {
                    Toast.makeText(OrderCommentActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                    // The reply bean itself is the event, so subscribers must listen for
                    // CommentResultBean.
                    EventBus.getDefault().post(resultBean);
                    finish();
                } else {
                    // The server's message is shown when it sent one.
                    String msg = resultBean != null && !TextUtils.isEmpty(resultBean.getMsg()) ? resultBean.getMsg() : "评价失败，请稍后重试";
                    Toast.makeText(OrderCommentActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
