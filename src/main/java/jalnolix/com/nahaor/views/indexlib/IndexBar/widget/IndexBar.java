/*
 * Shows a column of index letters and maps touches on it to list scrolling. DataHelper turns each
 * entry's target text into upper-case toneless pinyin with pinyin4j and derives a one-letter tag;
 * sortSourceDatas orders a list by these. setmSourceDatas tags the list the bar works with and, in
 * real-index mode, replaces the shown letters with the tags found. A touch picks the letter under
 * the finger by splitting the view height evenly among the letters, shows it in the hint view and
 * scrolls the layout manager to the first entry with that tag, shifted by the header count.
 * setNeedRealIndex must be called before setmSourceDatas to take effect.
 */
package jalnolix.com.nahaor.views.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jalnolix.com.nahaor.R;
import jalnolix.com.nahaor.views.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * A vertical column of index letters beside a list. Touching a letter shows it in the hint
 * TextView and scrolls the list to the first entry with that letter.
 */
public class IndexBar extends View {

    /**
     * The default column of 26 letters then "#", kept until real-index mode replaces it.
     */
    private static final String[] ALL_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataHelper mDataHelper = new DataHelper();
    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList(ALL_LETTERS));
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean mNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private int mHeaderViewCount;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mPaint.setColor(getResources().getColor(R.color.gray_666666));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    /** true: show only the letters the data has; false: show A-Z and #. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        mNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /** The rows the list shows before the first data entry. */
    public IndexBar setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public DataHelper getDataHelper() {
        return mDataHelper;
    }

    /** The list's entries in list order (sorted beforehand with getDataHelper()). */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        // Tags are filled here even if sortSourceDatas already did it, so an unsorted list still
        // gets tags; the list's order is left as it is.
        mDataHelper.fillIndexTag(sourceDatas);
        if (mNeedRealIndex) {
            // Letters are collected in first-seen order, so a sorted list gives them
            // alphabetically with "#" last; an empty list leaves an empty column.
            List<String> letters = new ArrayList<>();
            for (BaseIndexPinyinBean bean : sourceDatas) {
                if (!letters.contains(bean.getBaseIndexTag())) {
                    letters.add(bean.getBaseIndexTag());
                }
            }
            mIndexDatas = letters;
        }
        // The measured height depends on the letter count, so a new count needs a new measure
        // pass.
        requestLayout();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width fits one wide glyph plus padding and 12 dp; height gives each letter one full font
        // line, so 27 letters with a 16 px line ask for 432 px before padding, and resolveSize
        // then bounds both by the parent's spec.
        float letterWidth = mPaint.measureText("W");
        int width = (int) letterWidth + getPaddingLeft() + getPaddingRight()
                + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        int height = (int) ((metrics.bottom - metrics.top) * mIndexDatas.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float letterHeight() {
        // Keeps the divisor positive when the column is empty.
        int count = Math.max(1, mIndexDatas.size());
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Letters are spread over the actual height, not the measured one: 540 px of content over
        // 27 letters gives 20 px slots centered at 10, 30, 50 and so on.
        float gap = letterHeight();
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            float centerY = getPaddingTop() + gap * i + gap / 2;
            // Subtracting the mean of the font's top and bottom moves the baseline so the glyph
            // box is centered on the slot's middle.
            canvas.drawText(mIndexDatas.get(i), x, centerY - (metrics.top + metrics.bottom) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The background stays darkened while the finger is down and is cleared on up or
                // cancel.
                setBackgroundColor(Color.parseColor("#39000000"));
                if (mIndexDatas.isEmpty()) {
                    return true;
                }
                // Uses the same slot size as onDraw: with 20 px slots and no top padding, y = 105
                // gives index 5, "F" in the full column. Touches above or below the slots are
                // clamped, e.g. y = -30 gives -1, then 0.
                int index = (int) ((event.getY() - getPaddingTop()) / letterHeight());
                index = Math.max(0, Math.min(index, mIndexDatas.size() - 1));
                onIndexPressed(mIndexDatas.get(index));
                // Returning true on down keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void onIndexPressed(String letter) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(letter);
        }
        // Without a layout manager or data, only the hint changes.
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        // Linear search for the first entry with the tag; a letter with no entries, possible in
        // the full column, scrolls nothing. Adding the header count turns the data index into a
        // list position.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (letter.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                mLayoutManager.scrollToPositionWithOffset(i + mHeaderViewCount, 0);
                return;
            }
        }
    }

    /**
     * Fills each entry's pinyin and tag from its target, and sorts entries by tag, then pinyin,
     * with "#" last.
     */
    public static class DataHelper {
        /**
         * Characters with several readings whose first reading in pinyin4j is not the one used in
         * place names (重庆, 长沙, 厦门, 番禺, 蚌埠, 都江堰).
         */
        private static final String PLACE_CHARS = "重长厦番蚌都";
        /**
         * Paired by index with PLACE_CHARS: the index found in one picks the reading in the other.
         */
        private static final String[] PLACE_READINGS = {"CHONG", "CHANG", "XIA", "PAN", "BENG", "DU"};

        private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

        /**
         * Upper case without tone marks and with ü written as V, so the pinyin compares as plain
         * A-Z strings.
         */
        DataHelper() {
            mFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        }

        public void sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
            if (datas == null) {
                return;
            }
            // Pinyin and tags must be filled before the comparator reads them.
            fillIndexTag(datas);
            Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
                @Override
                public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                    // Entries tagged "#" go after all lettered ones; within each side the whole
                    // pinyin string decides, so "BEIJING" comes before "BENGBU", and equal pinyin
                    // keeps list order since Collections.sort is stable.
                    boolean aOther = "#".equals(a.getBaseIndexTag());
                    boolean bOther = "#".equals(b.getBaseIndexTag());
                    if (aOther != bOther) {
                        return aOther ? 1 : -1;
                    }
                    return a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
                }
            });
        }

        void fillIndexTag(List<? extends BaseIndexPinyinBean> datas) {
            for (BaseIndexPinyinBean bean : datas) {
                String pinyin = toPinyin(bean.getTarget());
                bean.setBaseIndexPinyin(pinyin);
                // Empty pinyin, from a null or empty target, and any first character outside A-Z,
                // such as a digit, give the tag "#".
                char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
                bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
            }
        }

        /** "北京" gives "BEIJING"; characters without pinyin are kept, latin letters upper-cased. */
        private String toPinyin(String text) {
            if (text == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (char c : text.toCharArray()) {
                // Place-name characters take their fixed reading before pinyin4j is asked.
                int place = PLACE_CHARS.indexOf(c);
                if (place >= 0) {
                    sb.append(PLACE_READINGS[place]);
                    continue;
                }
                String[] pinyins = null;
                try {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // WITH_V and WITHOUT_TONE always combine, so this is not reached.
                }
                // pinyin4j gives no reading for characters such as latin letters and digits, which
                // are kept upper-cased, so "a1" gives "A1"; for a character with several readings
                // the first one listed is taken.
                if (pinyins != null && pinyins.length > 0) {
                    sb.append(pinyins[0]);
                } else {
                    sb.append(Character.toUpperCase(c));
                }
            }
            return sb.toString();
        }
    }
}
