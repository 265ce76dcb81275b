/*
 * Works from mDatas, which must be in the adapter's data order with tags already filled by
 * IndexBar's DataHelper. A list position minus mHeaderViewCount gives the data index, and an entry
 * starts a group when its tag differs from the previous entry's. getItemOffsets reserves
 * mTitleHeight above each group start, onDraw paints the title into that gap as rows scroll, and
 * onDrawOver paints the first visible row's group title over the top of the list. Header rows and
 * out-of-range positions map to no tag and get no title.
 */
package jalnolix.com.nahaor.views.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import jalnolix.com.nahaor.views.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * Draws a title bar with the index letter above the first entry of each letter group, and keeps
 * the current group's title pinned at the top of the list; the next title pushes it up.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<BaseIndexPinyinBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    /**
     * Defaults come from the display density (30 dp title height, 15 dp text inset, 16 sp text);
     * values passed to the setters are raw pixels.
     */
    private final int mTitleLeftPadding;
    private int mTitleHeight;
    private int mColorTitleBg;
    private int mColorTitleFont;
    private int mHeaderViewCount;

    public SuspensionDecoration(Context context, List<BaseIndexPinyinBean> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        mTitleHeight = (int) (30 * density);
        mTitleLeftPadding = (int) (15 * density);
        mColorTitleBg = 0xffeeeeee;
        mColorTitleFont = 0xff666666;
        mPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        mColorTitleBg = colorTitleBg;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int titleFontSize) {
        mPaint.setTextSize(titleFontSize);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        mColorTitleFont = colorTitleFont;
        return this;
    }

    /** The rows the list shows before the first data entry; they get no title. */
    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setmDatas(List<BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    /**
     * Returns null for header rows (negative index), positions past the data and a missing list;
     * callers treat null as no title.
     */
    private String tagAt(int dataPosition) {
        if (mDatas == null || dataPosition < 0 || dataPosition >= mDatas.size()) {
            return null;
        }
        return mDatas.get(dataPosition).getBaseIndexTag();
    }

    /** Whether the entry starts a letter group, so a title goes above it. */
    private boolean startsGroup(int dataPosition) {
        String tag = tagAt(dataPosition);
        // The first data entry always starts a group, and later ones start one when their tag
        // changes: tags A, A, B give titles above indexes 0 and 2.
        return tag != null && (dataPosition == 0 || !tag.equals(tagAt(dataPosition - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Subtracting the header count makes data index 0 the first data row, so header rows get
        // negative indexes and no gap.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() - mHeaderViewCount;
        outRect.set(0, startsGroup(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition() - mHeaderViewCount;
            if (startsGroup(position)) {
                // The title fills the gap reserved by getItemOffsets, ending at the edge of the
                // child's top margin.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, bottom, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // The pinned title follows the group of the first visible row, even when that row's own
        // title has scrolled away.
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int position = first - mHeaderViewCount;
        String tag = tagAt(position);
        if (tag == null) {
            return;
        }
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        if (holder == null) {
            return;
        }
        View child = holder.itemView;
        int top = parent.getPaddingTop();
        boolean pushed = false;
        // When the next group's title reaches the pinned one, the pinned title moves up with it.
        String next = tagAt(position + 1);
        // Pushes the title when the first visible row is the last of its group and its bottom has
        // risen above the title height. With a 90 px title and that row ending at 40 px, the title
        // shifts by -50, so its bottom meets the row's bottom, where the next title begins.
        if (next != null && !next.equals(tag) && child.getHeight() + child.getTop() < mTitleHeight) {
            // save and restore keep the translation from affecting later drawing on this canvas.
            c.save();
            c.translate(0, child.getHeight() + child.getTop() - mTitleHeight);
            pushed = true;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(),
                top, top + mTitleHeight, tag);
        if (pushed) {
            c.restore();
        }
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String tag) {
        mPaint.setColor(mColorTitleBg);
        // One Paint draws both the background and the text, so its color is set before each.
        c.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(mColorTitleFont);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The baseline sits half the free height above the bottom: a 90 px title with 40 px high
        // text bounds puts it 25 px up, centering the text. It uses mTitleHeight rather than
        // bottom - top, which agree because every call passes a span of mTitleHeight.
        c.drawText(tag, left + mTitleLeftPadding, bottom - (mTitleHeight - mBounds.height()) / 2f, mPaint);
    }
}
