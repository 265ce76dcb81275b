/*
 * Shows one banner item passed as a Serializable extra: onCreate reads it once, falls back to a
 * fixed title and a hidden picture when it is absent, and otherwise fills title, text and image
 * from it. Only the picture is loaded from the network, and back is the only action.
 */
package jalnolix.com.nahaor.ui.main.details;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.main.data.HomeBannerData;
import jalnolix.com.nahaor.utils.BarUtils;

/**
 * @ClassName PlatformTextActivity
 * @Descrption 平台图文页. Opened from a home banner of type 1 with the whole banner bean in extra
 * "platform_info": it shows the banner's title, picture and text.
 */
public class PlatformTextActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_text);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        findViewById(R.id.btn_back).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ImageView ivImage = (ImageView) findViewById(R.id.iv_image);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);

        // The cast needs the sender to have put a HomeBannerData.DataBean.ListBean under this key;
        // any other Serializable there throws ClassCastException.
        HomeBannerData.DataBean.ListBean info = (HomeBannerData.DataBean.ListBean) getIntent().getSerializableExtra("platform_info");
        if (info == null) {
            tvTitle.setText("平台公告");
            ivImage.setVisibility(View.GONE);
            // Returning here leaves the content view with whatever text the layout holds.
            return;
        }
        tvTitle.setText(TextUtils.isEmpty(info.getTitle()) ? "平台公告" : info.getTitle());
        tvContent.setText(TextUtils.isEmpty(info.getContent()) ? "" : info.getContent());
        // Same host rule as the home banner: relative paths get the banner image host.
        String img = info.getImg();
        if (TextUtils.isEmpty(img)) {
            ivImage.setVisibility(View.GONE);
        } else {
            // A prefix test, so "https" paths also count as full addresses; any other value, e.g.
            // "img/a.jpg", gets the host put in front.
            if (!img.startsWith("http")) {
                img = "http://app.shopfinder.example/" + img;
            }
            // default_temp shows while loading and stays if the load fails, so a bad address
            // leaves a placeholder rather than an empty space.
            Glide.with(this).load(img).placeholder(R.drawable.default_temp).error(R.drawable.default_temp).into(ivImage);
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
