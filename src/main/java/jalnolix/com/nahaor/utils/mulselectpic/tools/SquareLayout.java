/*
 * A RelativeLayout that forces its height to equal its measured width, so its children are laid
 * out in a square box.
 */
package jalnolix.com.nahaor.utils.mulselectpic.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// Takes the size the parent grants, with a minimum of 0, so the granted width can be read
		// back before the final measure.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int childWidthSize = getMeasuredWidth();
		int childHeightSize = getMeasuredHeight();
		// 高度和宽度一样
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize / 1, MeasureSpec.EXACTLY);
		// The width is used for both specs with EXACTLY, so a 300px-wide grant gives a 300x300
		// layout whatever height was offered.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize / 1, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
