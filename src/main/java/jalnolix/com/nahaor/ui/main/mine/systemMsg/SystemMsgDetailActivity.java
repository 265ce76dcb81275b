/*
 * Shows a single system message, identified by the ID int extra. onCreate starts a detail request
 * through SystemMsgManager with the loading dialog showing, then binds the views in initView. When
 * the callback delivers a non-null detail, reflushUi fills in the title, time and content, and
 * picks a label and background for the message type.
 */
package jalnolix.com.nahaor.ui.main.mine.systemMsg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.SystemMsgDetailData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

public class SystemMsgDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shown before the detail request and hidden in its callback, even when no detail arrives.
     */
    private LoadingDialog loadingDialog;

    private TextView tvName;
    private TextView tvTag;
    private TextView tvTime;
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg_detail);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));

        loadingDialog = new LoadingDialog(this);

        Intent intent = getIntent();
        // An intent without the ID extra yields -1, which is passed to getDetail as is.
        int id = intent.getIntExtra("ID", -1);
        getDetail(id);
        // reflushUi writes to the text views bound here, so they must be set before the detail
        // callback runs.
        initView();
    }

    private void initView() {
        TextView tvTitle = ((TextView) findViewById(R.id.tv_title));
        tvTitle.setText("系统消息");
        findViewById(R.id.btn_back).setOnClickListener(this);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTag = (TextView) findViewById(R.id.tv_tag);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    private void getDetail(int id) {
        loadingDialog.showLoading(true);
        SystemMsgManager msgManager = new SystemMsgManager();
        msgManager.getSystemMsgDetail(id, new SystemMsgManager.OnSystemMsgDetailCallBack() {
            @Override
            public void onCallBack(SystemMsgDetailData.DataBean detail) {
                loadingDialog.showLoading(false);
                // A null detail leaves the screen as the layout defines it, with only the loading
                // dialog removed.
                if (detail != null)
                    reflushUi(detail);
            }
        });
    }

    private void reflushUi(SystemMsgDetailData.DataBean detail) {
        // Concatenating with "" turns any value into text, so a null field shows as the word null
        // rather than throwing.
        tvName.setText("" + detail.getTitle());
        tvTime.setText("" + detail.getCreation_time());
        tvContent.setText("" + detail.getContent());
        // Types 1 to 4 each set a label and a background. Any other value leaves tvTag as the
        // layout defines it.
        switch (detail.getInformation_type()) {
            case 1:
                tvTag.setText("系统消息");
                tvTag.setBackgroundResource(R.drawable.msg_tag_d_2);
                break;
            case 2:
                tvTag.setText("平台消息");
                tvTag.setBackgroundResource(R.drawable.msg_tag_d_3);
                break;
            case 3:
                tvTag.setText("盈利消息");
                tvTag.setBackgroundResource(R.drawable.msg_tag_d_4);
                break;
            case 4:
                tvTag.setText("店铺消息");
                tvTag.setBackgroundResource(R.drawable.msg_tag_d_1);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
