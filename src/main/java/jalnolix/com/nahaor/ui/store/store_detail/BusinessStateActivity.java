/*
 * Lets the user pick open or closed business status and returns the choice to the caller. onCreate
 * reads business_status from the Intent and highlights one option. A status of 1 marks open; any
 * other value, including the default 0 when the extra is absent, marks closed. Tapping an option
 * sets result code 200 with business_status 1 for open or 2 for closed, then finishes.
 */
package jalnolix.com.nahaor.ui.store.store_detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.utils.BarUtils;

//营业状态
public class BusinessStateActivity extends AppCompatActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_open)
    ImageView ivOpen;
    @BindView(R.id.llt_open)
    LinearLayout lltOpen;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.llt_close)
    LinearLayout lltClose;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_close)
    TextView tvClose;

    private int businessStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_state);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ButterKnife.bind(this);
        tvTitle.setText("营业状态");
        // Only the highlight depends on this value. The result sent back is decided by which row
        // is tapped, not by the current status.
        businessStatus=getIntent().getIntExtra("business_status",0);
        ivClose.setVisibility(businessStatus==1?View.GONE:View.VISIBLE);
        ivOpen.setVisibility(businessStatus==1?View.VISIBLE:View.GONE);
        tvClose.setTextColor(getResources().getColor(businessStatus==1?R.color.gray_222222:R.color.theme_color));
        tvOpen.setTextColor(getResources().getColor(businessStatus==1?R.color.theme_color:R.color.gray_222222));
    }

    @OnClick({R.id.btn_back, R.id.llt_close, R.id.llt_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Finishing without setResult gives the caller RESULT_CANCELED and no data, so the
            // caller keeps its current status.
            case R.id.btn_back:
                finish();
                break;
            case R.id.llt_close:
                    Intent intent=new Intent();
                    intent.putExtra("business_status",2);
                    setResult(200,intent);
                    finish();
                break;
            case R.id.llt_open:
                Intent intent1=new Intent();
                intent1.putExtra("business_status",1);
                setResult(200,intent1);
                finish();
                break;
        }
    }
}
