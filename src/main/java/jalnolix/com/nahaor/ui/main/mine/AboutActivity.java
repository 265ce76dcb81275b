/*
 * Fills a static info page in onCreate: a fixed title, the app name from resources and the version
 * name read from the package manager for the app's own package; back closes it.
 */
package jalnolix.com.nahaor.ui.main.mine;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.utils.BarUtils;

/**
 * @ClassName AboutActivity
 * @Descrption 关于我们. The app name, the installed version and a short description.
 */
public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        findViewById(R.id.btn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_app_name)).setText(getString(R.string.app_name));
        // Starts empty so the label still reads cleanly if the lookup below fails.
        String versionName = "";
        try {
            // versionName can be null when the package sets none, which the label line checks for.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText("版本号：" + (versionName == null ? "" : versionName));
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
