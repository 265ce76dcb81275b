/*
 * Chat screens extend this class. onCreate stores the default display's width in pixels in mWidth,
 * which subclasses can read after calling super.onCreate.
 */
package jalnolix.com.nahaor.im.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

/**
 * 聊天相关页面的基类，记下屏幕宽度供子类排版使用。
 */
public class BaseActivity extends AppCompatActivity {

    protected int mWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
    }
}
