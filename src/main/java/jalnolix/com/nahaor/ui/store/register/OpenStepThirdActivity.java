/*
 * Collects the operator, ID card and business licence details for a new store, then registers the
 * store together with the earlier steps' data. The photo references come only from two upload
 * screens, through onActivityResult, and reflushText turns them into uploaded/not-uploaded status
 * labels. On submit, onClick checks each field in a fixed order and stops at the first gap. It
 * then merges the inputs with the OpenStoreInfo received as the STORE_INFO extra into one JSON
 * object and sends it through OpenStoreManager.registerStore. A response code of 1 opens
 * RegisterResultActivity and closes this screen; any other response keeps the user here with the
 * server message.
 */
package jalnolix.com.nahaor.ui.store.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.OpenStoreManager;
import jalnolix.com.nahaor.ui.store.datas.ReigsterStoreBean;
import jalnolix.com.nahaor.ui.user.UserInfoUtils;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Third step of opening a store: operator and licence details.
 */


public class OpenStepThirdActivity extends AppCompatActivity implements View.OnClickListener {

    private OpenStoreManager openStoreManager = new OpenStoreManager();
    private EditText operatorEt;
    private EditText registerCodeEt;
    private EditText idCodeEt;
    private TextView tvStoreCard;
    private EditText cardNameEt;
    private EditText legalEt;
    private TextView tvCard;
    /**
     * Front and back ID photo references, both filled by onActivityResult for request 1001; submit
     * needs both to be non-empty.
     */
    private String sourceCardForward;
    private String sourceCardBack;
    /**
     * Data gathered in the earlier registration steps; its city, area, name, address, category,
     * labels, invite code and coordinates go into the submitted JSON.
     */
    private OpenStoreInfo storeInfo;
    /**
     * Business licence photo reference, filled by onActivityResult for request 1002.
     */
    private String sourceCardStore;
    private View ivAgree;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_step_third);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // storeInfo is read once here and reused on every submit.
        storeInfo = (OpenStoreInfo) getIntent().getSerializableExtra("STORE_INFO");
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCard = (TextView) findViewById(R.id.tv_card);
        tvStoreCard = (TextView) findViewById(R.id.tv_store_card);
        tvTitle.setText("\u5206\u7c7b\u9009\u62e9");
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.llt_idcard_pic).setOnClickListener(this);
        findViewById(R.id.llt_store_card).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        operatorEt = (EditText) findViewById(R.id.et_store_operator_name);
        registerCodeEt = (EditText) findViewById(R.id.tv_register_code);
        idCodeEt = (EditText) findViewById(R.id.et_id_code);
        cardNameEt = (EditText) findViewById(R.id.te_card_name);
        legalEt = (EditText) findViewById(R.id.et_legal);
        ivAgree = findViewById(R.id.iv_agree);
        ivAgree.setOnClickListener(this);
        // The agreement toggle starts selected, so the user must tap it off to fail the agreement
        // check on submit.
        ivAgree.setSelected(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case  R.id.iv_agree:
                // Each tap flips the selected state; submit reads only isSelected(), so this
                // view's state is the agreement flag.
                ivAgree.setSelected(!ivAgree.isSelected());
                break;
            case R.id.llt_idcard_pic: {// upload ID card photos
                Intent intent = new Intent(this, UploadIdCardActivity.class);
                // The current references are handed to the upload screen, so they go back as
                // extras each time it opens; they are null before the first upload.
                intent.putExtra("URL_CARD_FORWARD",sourceCardForward);
                intent.putExtra("URL_CARD_BACK",sourceCardBack);
                // Request code 1001 is matched in onActivityResult to route the returned ID photo
                // extras.
                startActivityForResult(intent,1001);
                break;
            }
            case R.id.llt_store_card: {// upload business licence photo
                Intent intent = new Intent(this, UploadStoreCardActivity.class);
                intent.putExtra("URL_CARD_STORE",sourceCardStore);
                startActivityForResult(intent,1002);
                break;
            }
            case R.id.tv_submit: {
                // Inputs are trimmed, so a field holding only spaces counts as empty in the checks
                // below.
                String storeOperatorName = operatorEt.getText().toString().trim();
                String registerCode = registerCodeEt.getText().toString().trim();
                String idCode = idCodeEt.getText().toString().trim();
                String cardName = cardNameEt.getText().toString().trim();
                String legalName = legalEt.getText().toString().trim();
                // Checks run in this order: operator name, ID number, both ID photos, licence
                // name, licence photo, registration number, legal person name, then agreement. The
                // first failure shows its prompt and returns, so the user sees one message at a
                // time.
                if (TextUtils.isEmpty(storeOperatorName)) {
                    mToast("\u8bf7\u8f93\u5165\u7ecf\u8425\u8005\u59d3\u540d");
                    return;
                }
                if (TextUtils.isEmpty(idCode)) {
                    mToast("\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u53f7\u7801");
                    return;
                }
                if (TextUtils.isEmpty(sourceCardForward) || TextUtils.isEmpty(sourceCardBack)) {
                    mToast("\u8bf7\u4e0a\u4f20\u8eab\u4efd\u8bc1\u7167\u7247");
                    return;
                }

                if (TextUtils.isEmpty(cardName)) {
                    mToast("\u8bf7\u8f93\u5165\u6267\u7167\u540d\u79f0");
                    return;
                }
                if (TextUtils.isEmpty(sourceCardStore)) {
                    mToast("\u8bf7\u4e0a\u4f20\u8425\u4e1a\u6267\u7167\u7167\u7247");
                    return;
                }

                if (TextUtils.isEmpty(registerCode)) {
                    mToast("\u8bf7\u8f93\u5165\u6ce8\u518c\u53f7");
                    return;
                }
                if (TextUtils.isEmpty(legalName)) {
                    mToast("\u8bf7\u8f93\u5165\u6cd5\u4eba\u59d3\u540d");
                    return;
                }

                if (!ivAgree.isSelected()) {
                    mToast("\u8bf7\u52fe\u9009\u54ea\u597d\u7f51\u5546\u5bb6\u534f\u8bae");
                    return;
                }

                // Keys mix the current inputs with values from storeInfo; the photo fields carry
                // the references returned by the upload screens.
                JSONObject json = new JSONObject();
                try {
                    // The user id is concatenated with an empty string, so it is sent as a JSON
                    // string rather than a number.
                    json.put("user_id", UserInfoUtils.getUserID() + "");
                    json.put("city", storeInfo.getCity());
                    json.put("area", storeInfo.getArea());
                    json.put("store_name", storeInfo.getStoreName());
                    json.put("site", storeInfo.getStorestreet());
                    json.put("store_address", storeInfo.getStoreDetailLoaction());
                    json.put("classify", storeInfo.getCategoriesName());
                    json.put("classify_id", storeInfo.getCateID());
                    json.put("labels", storeInfo.getLabels());
                    json.put("operator", storeOperatorName);
                    json.put("operator_code", idCode);
                    json.put("code_img_front", sourceCardForward);
                    json.put("code_img_back", sourceCardBack);
                    json.put("business_license", sourceCardStore);
                    json.put("register_sn", registerCode);
                    json.put("license_name", cardName);
                    json.put("corp_name", legalName);
                    json.put("invite_code", storeInfo.getInviteCode());
                    // Longitude, latitude and province are also sent as strings; by string
                    // concatenation a null province becomes the text "null".
                    json.put("lon", storeInfo.getLon() + "");
                    json.put("lat", storeInfo.getLat() + "");
                    json.put("province", storeInfo.getProvince() + "");
                    LogUtils.i(json.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The request runs only after every check has passed; its callback decides whether
                // to leave this screen.
                openStoreManager.registerStore(json.toString(), new OpenStoreManager.OnRegisterStoreInfoCallBack() {
                    @Override
                    public void onCallBack(ReigsterStoreBean bean) {
                        // A null response produces no message and leaves the screen as it is.
                        if (bean != null) {
                            if (bean.getCode() == 1) {
                                mToast(bean.getMsg() + "");
                                // Success (code 1) shows the server message, moves on to the
                                // result screen and finishes this step so Back does not return to
                                // the form.
                                startActivity(new Intent(OpenStepThirdActivity.this, RegisterResultActivity.class));
                                finish();
                            } else {
                                mToast(bean.getMsg() + "");
                            }
                        }
                    }
                });
                break;
            }
        }
    }

    public void mToast(String text) {
        // Concatenating with an empty string means a null message is shown as the text "null"
        // instead of passing null to makeText.
        Toast.makeText(this,"" +text,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes 2020 and 2010 are handled identically; each side is overwritten only when
        // the returned extra is non-empty, so a side uploaded earlier survives a return that
        // carries just the other side.
        if(requestCode == 1001 && resultCode == 2020 ) {
            if(!TextUtils.isEmpty(data.getStringExtra("SOURCE_CARD_FORWARD"))) {
                sourceCardForward = data.getStringExtra("SOURCE_CARD_FORWARD");
            }
            if(!TextUtils.isEmpty(data.getStringExtra("SOURCE_CARD_BACK"))) {
                sourceCardBack = data.getStringExtra("SOURCE_CARD_BACK");
            }
        }
        if(requestCode == 1001 && resultCode == 2010 ) {
            if(!TextUtils.isEmpty(data.getStringExtra("SOURCE_CARD_FORWARD"))) {
                sourceCardForward = data.getStringExtra("SOURCE_CARD_FORWARD");
            }
            if(!TextUtils.isEmpty(data.getStringExtra("SOURCE_CARD_BACK"))) {
                sourceCardBack = data.getStringExtra("SOURCE_CARD_BACK");
            }
        }
        // Unlike the ID photos, the licence reference is overwritten even when the extra is
        // missing, in which case getStringExtra yields null and the label reverts to not uploaded.
        if(requestCode == 1002 && resultCode == 201 ) {
            sourceCardStore = data.getStringExtra("SOURCE_CARD_STORE");
        }

        // Runs after every result, including unmatched request or result codes, so the labels
        // always reflect the current fields.
        reflushText();
    }

    // Shows whether the ID card and licence photos have been uploaded
    private void reflushText() {
        // The ID card counts as uploaded only when both the front and back references are present.
        if(TextUtils.isEmpty(sourceCardForward) || TextUtils.isEmpty(sourceCardBack)) {
            tvCard.setText("\u8bf7\u4e0a\u4f20");
        } else {
            tvCard.setText("\u5df2\u4e0a\u4f20");
        }

        if(TextUtils.isEmpty(sourceCardStore)) {
            tvStoreCard.setText("\u8bf7\u4e0a\u4f20");
        } else {
            tvStoreCard.setText("\u5df2\u4e0a\u4f20");
        }
    }
}
