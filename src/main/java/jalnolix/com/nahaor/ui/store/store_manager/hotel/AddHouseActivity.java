/*
 * Edits a hotel room type's form and sends it through HouseManager. onCreate reads store_id and an
 * optional house_info from the intent. When house_info is present, the form is prefilled, the
 * delete button is shown, and saving calls editHouseInfo with the room's id; otherwise saving
 * calls addHouseData. Photo paths live in houseImages, which AddHousePicsActivity edits through
 * request 1001 and returns with result code 200. Every server reply goes through parseResult,
 * which closes the screen only on code 1.
 */
package jalnolix.com.nahaor.ui.store.store_manager.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.ui.store.datas.AddHouseResult;
import jalnolix.com.nahaor.ui.store.datas.HousesListData;
import jalnolix.com.nahaor.utils.BarUtils;
import jalnolix.com.nahaor.utils.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称：AddHouseActivity
 * 类功能：添加 / 编辑房型。Without a "house_info" extra it adds a room type to the store in
 * "store_id"; with one it edits that room type and can delete it.
 */
public class AddHouseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Defaults to 0 when the intent has no store_id, and that 0 is then sent as the string "0".
     */
    private int storeId;
    /**
     * Null means add mode; a non-null value switches the title, the button text and the request
     * that is sent.
     */
    private HousesListData.DataBean houseInfo;
    private EditText etName;
    private EditText etPrice;
    private EditText etAcreage;
    private EditText etNumber;
    private EditText etBreakfast;
    private TextView tvPics;
    /**
     * Image paths in their display order, joined with commas into the "img" field when saving.
     */
    private ArrayList<String> houseImages = new ArrayList<>();
    private HouseManager houseManager = new HouseManager();
    /**
     * Shown before each request and hidden in each callback, whatever the result.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_house);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        storeId = getIntent().getIntExtra("store_id", 0);
        houseInfo = (HousesListData.DataBean) getIntent().getSerializableExtra("house_info");

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        etName = (EditText) findViewById(R.id.et_name);
        etPrice = (EditText) findViewById(R.id.et_price);
        etAcreage = (EditText) findViewById(R.id.et_acreage);
        etNumber = (EditText) findViewById(R.id.et_number);
        etBreakfast = (EditText) findViewById(R.id.et_breakfast);
        tvPics = (TextView) findViewById(R.id.tv_pics);
        TextView tvAdd = (TextView) findViewById(R.id.tv_add);
        View tvDelete = findViewById(R.id.tv_delete);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.llt_pics).setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        if (houseInfo != null) {
            tvTitle.setText("编辑房型");
            tvAdd.setText("保存");
            tvDelete.setVisibility(View.VISIBLE);
            // Concatenating with "" turns each value, whatever its type, into the text shown in
            // the field.
            etName.setText(houseInfo.getName() + "");
            etPrice.setText(houseInfo.getHouse_type_money() + "");
            etAcreage.setText(houseInfo.getAcreage() + "");
            etNumber.setText(houseInfo.getNumber() + "");
            etBreakfast.setText(houseInfo.getBreakfast() + "");
            // Images are kept as one comma-separated string, the same form this screen sends.
            if (!TextUtils.isEmpty(houseInfo.getImg())) {
                // Empty pieces are skipped, so "a.jpg,,b.jpg" yields just the two paths.
                String[] images = houseInfo.getImg().split(",");
                for (int i = 0; i < images.length; i++) {
                    if (!TextUtils.isEmpty(images[i])) {
                        houseImages.add(images[i]);
                    }
                }
            }
        } else {
            tvTitle.setText("添加房型");
            tvDelete.setVisibility(View.GONE);
        }
        // The label only says whether at least one photo exists, not how many there are.
        tvPics.setText(houseImages.size() > 0 ? "已上传" : "请上传");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llt_pics:
                Intent intent = new Intent(this, AddHousePicsActivity.class);
                // The current list goes out as a Serializable extra; the picker screen builds its
                // own list from it, and this list is replaced only when that screen returns.
                intent.putExtra("house_image", houseImages);
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_add:
                saveHouse();
                break;
            case R.id.tv_delete:
                deleteHouse();
                break;
        }
    }

    /**
     * Validates name, price, area and guest count in that order, then checks for photos, stopping
     * at the first empty one with a toast; breakfast may be left blank. It then builds a JSON body
     * with every value as a string and posts it as an add or an edit, depending on houseInfo.
     */
    private void saveHouse() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            mToast("请输入房型名称");
            return;
        }
        String price = etPrice.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            mToast("请输入房型价格");
            return;
        }
        String acreage = etAcreage.getText().toString().trim();
        if (TextUtils.isEmpty(acreage)) {
            mToast("请输入房间面积");
            return;
        }
        String number = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            mToast("请输入可住人数");
            return;
        }
        if (houseImages == null || houseImages.size() == 0) {
            mToast("请上传房型照片");
            return;
        }
        // Example: the paths ["a.jpg","b.jpg"] become "a.jpg,b.jpg", the same form that onCreate
        // splits.
        String imgs = TextUtils.join(",", houseImages);
        JSONObject json = new JSONObject();
        try {
            json.put("store_id", storeId + "");
            json.put("name", name);
            json.put("house_type_money", price);
            json.put("acreage", acreage);
            json.put("number", number);
            json.put("breakfast", etBreakfast.getText().toString().trim());
            json.put("img", imgs);
            if (houseInfo != null) {
                json.put("id", houseInfo.getId() + "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingDialog.showLoading(true);
        if (houseInfo == null) {
            // The callback hides the dialog and passes the reply on; the action text picks the
            // toast, for example "添加成功" or "添加失败，请稍后重试".
            houseManager.addHouseData(json.toString(), new HouseManager.OnAddHouseCallBack() {
                @Override
                public void onCallBack(AddHouseResult result) {
                    loadingDialog.showLoading(false);
                    parseResult(result, "添加");
                }
            });
        } else {
            houseManager.editHouseInfo(json.toString(), new HouseManager.OnAddHouseCallBack() {
                @Override
                public void onCallBack(AddHouseResult result) {
                    loadingDialog.showLoading(false);
                    parseResult(result, "修改");
                }
            });
        }
    }

    /**
     * Does nothing in add mode. Otherwise it sends the room's id and reports through parseResult
     * just as saving does, so a successful delete closes the screen.
     */
    private void deleteHouse() {
        if (houseInfo == null) {
            return;
        }
        loadingDialog.showLoading(true);
        houseManager.deleteHouseInfo(houseInfo.getId() + "", new HouseManager.OnAddHouseCallBack() {
            @Override
            public void onCallBack(AddHouseResult result) {
                loadingDialog.showLoading(false);
                parseResult(result, "删除");
            }
        });
    }

    /**
     * Code 1 closes the screen after "<action>成功". Anything else, a null result included, keeps
     * the form for another try.
     */
    private void parseResult(AddHouseResult result, String action) {
        if (result != null && result.getCode() == 1) {
            mToast(action + "成功");
            finish();
        } else {
            mToast(action + "失败，请稍后重试");
        }
    }

    private void mToast(String s) {
        Toast.makeText(this, "" + s, Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's 200 result is applied; leaving the picker with its back button leaves
        // houseImages unchanged.
        if (requestCode == 1001 && resultCode == 200 && data != null) {
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("house_images");
            // A missing extra becomes an empty list, so later size checks and joins never see
            // null.
            houseImages = images != null ? images : new ArrayList<String>();
            tvPics.setText(houseImages.size() > 0 ? "已上传" : "请上传");
        }
    }
}
