/*
 * Shows the gallery's pictures in a grid and lets the user tick up to maxCount of them. onCreate
 * builds the grid and the done counter, then loads the paths at once if reading storage is
 * allowed, or else after the permission answer arrives. allPaths feeds the adapter. selected holds
 * the ticked paths in tap order and is shared by toggle, the adapter's tick icons and the done
 * button. Each tap changes selected, refreshes the counter and redraws the grid.
 */
package jalnolix.com.nahaor.utils.mulselectpic;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.utils.BarUtils;

/**
 * Picks several pictures of the phone's gallery (newest first) in a grid. Extra "imagecount" is
 * the most that may be picked (9 when absent); every caller asks for all pictures ("isAll"), which
 * is what the grid shows. "完成" returns RESULT_OK with "mulpicslist", the ArrayList<String> of the
 * picked files' paths in the order they were picked.
 */
public class ShowImageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Lets onRequestPermissionsResult match the answer to this activity's own request.
     */
    private static final int REQUEST_READ_STORAGE = 3201;

    private final ArrayList<String> allPaths = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private TextView tvDone;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        BarUtils.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        // Read before refreshDone, which shows it in the counter.
        maxCount = getIntent().getIntExtra("imagecount", 9);
        ((TextView) findViewById(R.id.tv_title)).setText("选择图片");
        findViewById(R.id.btn_back).setOnClickListener(this);
        tvDone = (TextView) findViewById(R.id.tv_done);
        tvDone.setOnClickListener(this);
        GridView gridView = (GridView) findViewById(R.id.gv_images);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes allPaths directly, since the adapter lists it in order.
                toggle(allPaths.get(position));
            }
        });
        // With the default limit this shows 完成(0/9) before any picture is loaded.
        refreshDone();

        // Without the permission the grid stays empty until the user answers.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_STORAGE) {
            // An empty grantResults counts as denied. After a denial the grid stays empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_done:
                // Pressing done with nothing ticked keeps the screen open.
                if (selected.isEmpty()) {
                    Toast.makeText(this, "请至少选择一张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                // A copy of the list goes into the Intent; the cast selects the Serializable
                // overload of putExtra.
                data.putExtra("mulpicslist", (Serializable) new ArrayList<>(selected));
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    /** Paths of the gallery's pictures whose file still exists, newest first. */
    private void loadImages() {
        // Cleared first, so loading again does not list paths twice.
        allPaths.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Index 0 is the DATA column, the file path. Rows whose file no longer exists
                    // are left out, so both the grid and the result hold only existing files.
                    if (path != null && new File(path).exists()) {
                        allPaths.add(path);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        if (allPaths.isEmpty()) {
            Toast.makeText(this, "相册里没有图片", Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(String path) {
        // A second tap on a ticked picture unticks it, so selected never holds a path twice. The
        // limit is checked only when adding, so unticking still works at the maximum.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        refreshDone();
        // Redraws the whole grid so the tick icons match selected.
        adapter.notifyDataSetChanged();
    }

    private void refreshDone() {
        tvDone.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return allPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return allPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their inflated layout; only the picture and the tick are set
            // again.
            if (convertView == null) {
                convertView = LayoutInflater.from(ShowImageActivity.this)
                        .inflate(R.layout.item_show_image, parent, false);
            }
            String path = allPaths.get(position);
            ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            ImageView ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            Glide.with(ShowImageActivity.this).load(new File(path)).centerCrop().into(ivImage);
            // The tick state is read from selected on every bind, so recycled rows show the right
            // icon.
            ivCheck.setImageResource(selected.contains(path) ? R.drawable.icon_check : R.drawable.icon_un_check);
            return convertView;
        }
    }
}
