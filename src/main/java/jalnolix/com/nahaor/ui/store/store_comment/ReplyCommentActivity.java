/*
 * Lets the user type a reply to one comment and submit it. The comment id arrives as the
 * "comment_id" intent extra in onCreate. The submit click passes that id, as a string, and the
 * entered text to StoreCommentManager.replyComment, and a loading dialog stays shown until the
 * callback arrives on the main thread. A result code of 1 closes the screen; a null result or any
 * other code keeps it open with a failure toast so the user can try again.
 */
package jalnolix.com.nahaor.ui.store.store_comment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.datas.ReplyResult;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

public class ReplyCommentActivity extends AppCompatActivity {


    /**
     * Built with this activity at field initialization, before onCreate runs; it is shown on
     * submit and hidden in the reply callback.
     */
    private final LoadingDialog loadingDialog = new LoadingDialog(this);
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private StoreCommentManager storeCommentManager = new StoreCommentManager();
    private int commentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comment);

        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Must follow setContentView, because binding looks up the views in the inflated layout;
        // tvTitle is still null before this call.
        ButterKnife.bind(this);

        // Falls back to -1 when the extra is missing, and that value is still sent, as "-1", on
        // submit.
        commentId = getIntent().getIntExtra("comment_id", -1);


        tvTitle.setText("回复");
    }

    @OnClick({R.id.btn_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_submit:

                String content = etContent.getText().toString();


                // TextUtils.isEmpty is true only for null or zero length, so text made only of
                // spaces passes and is sent.
                if( TextUtils.isEmpty(content)){
                    Toast.makeText(ReplyCommentActivity.this, "请输入回复内容！", Toast.LENGTH_SHORT).show();
                    return;
                }
                loadingDialog.showLoading(true);

                // commentId + "" gives the decimal text of the int; for example, 42 becomes "42".
                storeCommentManager.replyComment(commentId + "", content, new StoreCommentManager.OnReplyCommentCallBack() {
                    @Override
                    public void onCallBack(ReplyResult replyResult) {

                        // The dialog is hidden before the result is inspected, so it closes on
                        // success and on failure alike.
                        loadingDialog.showLoading(false);

                        if (replyResult != null) {

                            // Only code 1 counts as success; any other code falls to the failure
                            // toast.
                            if( replyResult.getCode() == 1){

                                Toast.makeText(ReplyCommentActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }else {

                                Toast.makeText(ReplyCommentActivity.this, "回复失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                            }

                        }else {

                            Toast.makeText(ReplyCommentActivity.this, "回复失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                break;
        }
    }
}
