/*
 * Turns a list of picture URLs into child ImageViews laid out as a grid of squares. setImageUrls
 * filters the URLs, rebuilds the children and starts Glide loads. onMeasure and onLayout derive
 * the column count and cell size from the child count alone, so they follow the last list set.
 * mUrls is kept for the full-screen viewer opened on tap.
 */
package jalnolix.com.nahaor.im.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jalnolix.com.nahaor.ui.main.common.ViewPagerActivity;

/**
 * The pictures of a friends-circle post: one picture alone at two thirds of the width, two or
 * four in two columns, others in three columns of squares, at most nine. Tapping a picture opens
 * all of them full screen at that picture. Without pictures the layout is gone.
 */
public class FriendsCircleImageLayout extends ViewGroup {

    /**
     * Cap on pictures; usable URLs past the ninth are dropped.
     */
    private static final int MAX_IMAGES = 9;

    /**
     * 4 dp in pixels, e.g. 12 px at density 3; used between cells both across and down.
     */
    private final int mGap;
    private final ArrayList<String> mUrls = new ArrayList<>();

    public FriendsCircleImageLayout(Context context) {
        this(context, null);
    }

    public FriendsCircleImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
    }

    public void setImageUrls(List<String> urls) {
        mUrls.clear();
        if (urls != null) {
            for (String url : urls) {
                // Empty URLs are skipped before the cap is checked, so they don't use up one of
                // the nine places.
                if (!TextUtils.isEmpty(url) && mUrls.size() < MAX_IMAGES) {
                    mUrls.add(url);
                }
            }
        }
        // All old children are removed before new ones are added, so child indexes match mUrls
        // indexes.
        removeAllViews();
        for (int i = 0; i < mUrls.size(); i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xfff3f3f3);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPicture(position);
                }
            });
            addView(imageView);
            Glide.with(getContext()).load(mUrls.get(i)).into(imageView);
        }
        setVisibility(mUrls.isEmpty() ? GONE : VISIBLE);
    }

    private void openPicture(int position) {
        Bundle bundle = new Bundle();
        // Copied so the viewer gets the list as it stood at tap time.
        bundle.putSerializable("list", new ArrayList<>(mUrls));
        bundle.putBoolean("ugc", true);
        bundle.putInt("position", position);
        Intent intent = new Intent(getContext(), ViewPagerActivity.class);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    private int columns() {
        int count = getChildCount();
        // 1 picture gives 1 column, 2 or 4 give 2 columns (4 forms a 2×2 block), and any other
        // count gives 3.
        return count == 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
    }

    private int cellSize(int width) {
        // Cells for several pictures are a third of the width after two gaps, even with 2 columns.
        // Width 300 and gap 12 give (300 − 24) / 3 = 92; a single picture gets 300 × 2 / 3 = 200.
        return getChildCount() == 1 ? width * 2 / 3 : (width - 2 * mGap) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // With no children the measured height is zero.
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int cell = cellSize(contentWidth);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Ceiling division: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows, so the height is 2
        // × 92 + 12 = 196 plus padding.
        int rows = (count + columns() - 1) / columns();
        setMeasuredDimension(width, rows * cell + (rows - 1) * mGap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputed from the final bounds less padding, matching the content width used in
        // onMeasure.
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            // Row-major placement: with 3 columns, index 4 lands in column 1 of row 1.
            int left = getPaddingLeft() + (i % columns) * (cell + mGap);
            int top = getPaddingTop() + (i / columns) * (cell + mGap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
