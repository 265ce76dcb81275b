/*
 * Shows the result of a finished registration. The invite code and invite image from the
 * Serializable extra "register_success" fill the screen, and the share button opens a DialogShare
 * with the same code and image. Each invite field is filled only when present; a missing extra
 * leaves the layout defaults.
 */
package jalnolix.com.nahaor.ui.user.register;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.user.data.RegisterResultBean;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.views.DialogShare;

public class RegisterSuccessActivity extends AppCompatActivity implements View.OnClickListener {
    private RegisterResultBean.DataBean registerSuccessBean;
    private DialogShare dialogShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // This is null when the extra is absent, and every later use checks for that.
        registerSuccessBean = (RegisterResultBean.DataBean) getIntent().getSerializableExtra("register_success");
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvInviteCode = findViewById(R.id.tv_invite_code);
        ImageView ivInviteCode = findViewById(R.id.iv_invite_code);
        if (registerSuccessBean != null) {
            if (!TextUtils.isEmpty(registerSuccessBean.getInvite_code())) {
                tvInviteCode.setText("我的邀请码：" + registerSuccessBean.getInvite_code());
            }
            if (!TextUtils.isEmpty(registerSuccessBean.getInvite_img())) {
                // The placeholder shows while the image loads and also replaces it if the load
                // fails.
                Glide.with(this).load(registerSuccessBean.getInvite_img())
                        .placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(ivInviteCode);
            }
        }
        tvTitle.setText("注册成功");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_share:
                // The dialog is built on the first share and reused afterwards.
                if (dialogShare == null)
                    dialogShare = DialogShare.create(this);
                // With no result data, the text and image are passed as null. A null invite code
                // is concatenated as the literal text null after the prefix.
                dialogShare.show(registerSuccessBean == null ? null : "推荐人码：" + registerSuccessBean.getInvite_code(), null, registerSuccessBean == null ? null : registerSuccessBean.getInvite_img(), null, 0);
                break;
        }
    }
}
