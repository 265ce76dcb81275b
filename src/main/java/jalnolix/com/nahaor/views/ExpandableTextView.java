/*
 * Shows a text in a vertical LinearLayout with a toggle row under it that appears only when the
 * text runs past three lines; tapping the toggle switches between three lines and the full text.
 * setText marks a pending relayout, and the next onMeasure first measures the text unclipped to
 * count its lines, then decides whether to show the toggle and clip. mCollapsed is not reset by
 * setText, so a new text keeps the current expanded or collapsed mode.
 */
package jalnolix.com.nahaor.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows at most three lines with a "展开" toggle under it when it is longer; the toggle
 * shows the whole text and turns into "收起".
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;

    private final TextView mContent;
    private final TextView mToggle;
    private boolean mCollapsed = true;
    /**
     * Set by setText and cleared by the first onMeasure that sees it, so the two-pass measure runs
     * once per new text rather than on every layout.
     */
    private boolean mRelayout;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContent = new TextView(context);
        mContent.setTextColor(Color.parseColor("#666666"));
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContent.setEllipsize(TextUtils.TruncateAt.END);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mToggle = new TextView(context);
        mToggle.setTextColor(Color.parseColor("#333333"));
        mToggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mToggle.setGravity(Gravity.END);
        mToggle.setText("展开");
        mToggle.setVisibility(GONE);
        mToggle.setOnClickListener(this);
        addView(mToggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        mRelayout = true;
        mContent.setText(text);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        mToggle.setText(mCollapsed ? "展开" : "收起");
        mContent.setMaxLines(mCollapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Toggle taps take this path: onClick has already set maxLines, so a plain measure is
        // enough.
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // Measures the whole text first, to learn whether it needs more than the collapsed lines.
        mToggle.setVisibility(GONE);
        mContent.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Three lines or fewer: the unclipped pass stands and the toggle stays hidden.
        if (mContent.getLineCount() <= COLLAPSED_LINES) {
            return;
        }
        mToggle.setVisibility(VISIBLE);
        if (mCollapsed) {
            mContent.setMaxLines(COLLAPSED_LINES);
        }
        // Measured again because showing the toggle and capping the lines both change the height
        // found by the first pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
