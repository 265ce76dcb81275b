/*
 * Shows which phone contacts are registered users. After READ_CONTACTS is granted, either at once
 * or in onRequestPermissionsResult, initData reads the device numbers through readPhones. It sends
 * them as one comma-joined string to IMHttpManager.getFriendsFromMail, and hands the returned
 * phone numbers to FriendsMailAdapter. The adapter shares this activity's IMHttpManager and
 * LoadingDialog for its add-friend requests. The empty view shows on denial, when there are no
 * numbers, or when no users come back.
 */
package jalnolix.com.nahaor.im.contacts;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.im.IMHttpManager;
import jalnolix.com.nahaor.im.beans.MailFriendsData;
import jalnolix.com.nahaor.ui.main.adapter.FriendsMailAdapter;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

/**
 * 手机通讯录里已注册的用户：读出通讯录的号码，问后台哪些号码是用户，列出这些号码，点「添加」发好友申请。
 */
public class MailFriendsActivity extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult matches to tell this permission request apart.
     */
    private static final int REQUEST_READ_CONTACTS = 1301;

    /**
     * Created together with the activity and shared with the adapter, so both show the same
     * loading dialog.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private IMHttpManager imHttpManager = new IMHttpManager();
    private FriendsMailAdapter adapter;
    private View lltEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_friends);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lltEmpty = findViewById(R.id.llt_empty);
        adapter = new FriendsMailAdapter(this, imHttpManager, loadingDialog);
        ((ListView) findViewById(R.id.lv)).setAdapter(adapter);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            // Without the permission, loading waits for the request result; until then the list
            // stays empty.
            initData();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                    REQUEST_READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or cancelled request, which can arrive with no results, shows the empty view
        // and never reads contacts.
        if (requestCode == REQUEST_READ_CONTACTS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initData();
        } else {
            lltEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        List<String> phones = readPhones();
        // Nothing is sent when the contacts hold no usable numbers.
        if (phones.isEmpty()) {
            lltEmpty.setVisibility(View.VISIBLE);
            return;
        }
        loadingDialog.showLoading(true);
        // All numbers travel in a single comma-separated request, so readPhones must return digits
        // only.
        imHttpManager.getFriendsFromMail(TextUtils.join(",", phones), new IMHttpManager.OnMailFriendsCallBack() {
            @Override
            public void onCallBack(MailFriendsData data) {
                loadingDialog.showLoading(false);
                // The adapter receives only the phone numbers from the reply. A null reply or list
                // gives an empty list and shows the empty view.
                List<String> users = new ArrayList<>();
                if (data != null && data.getData() != null) {
                    for (MailFriendsData.DataBean bean : data.getData()) {
                        users.add(bean.getPhone());
                    }
                }
                adapter.setData(users);
                lltEmpty.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 通讯录里的号码，只留数字（号码里的空格、横线不能放进请求地址），去掉重复
     */
    private List<String> readPhones() {
        // A LinkedHashSet drops duplicates and keeps the order in which numbers are first seen.
        Set<String> phones = new LinkedHashSet<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Every non-digit is removed, so "(012) 345-6789" becomes "0123456789".
                    // Numbers that differ only in formatting therefore collapse into one entry,
                    // and numbers with no digits become empty and are skipped.
                    String phone = cursor.getString(0) == null ? "" : cursor.getString(0).replaceAll("[^0-9]", "");
                    if (!phone.isEmpty()) {
                        phones.add(phone);
                    }
                }
            } finally {
                // The cursor is closed even if reading a row throws.
                cursor.close();
            }
        }
        return new ArrayList<>(phones);
    }
}
