/*
 * Drives an ImageView's picture through two matrices: mBaseMatrix fits the drawable into the
 * padded view, and mSuppMatrix holds the user's zoom and pan. Their product is handed to the view.
 * Pinches and double taps go through zoomBy, and drags post a translation. Each change ends in
 * applyMatrix, which also pulls the picture back into bounds. update resets both matrices and must
 * run whenever the picture or the view's size changes; onLayoutChange covers the size. The zoom
 * read from mSuppMatrix decides whether drags pan and whether the parent may take the touches.
 */
package jalnolix.com.nahaor.ui.main.common;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Gives an ImageView zooming: the picture is fitted in the middle of the view, a pinch zooms it
 * between 1x and 3x around the fingers, a double tap switches between 1x and 2x, and a drag moves
 * a zoomed picture without showing space beyond its edges. While zoomed, the parent (a pager) does
 * not take the touches.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * Upper bound on mSuppMatrix's scale, relative to the fitted size; zoomBy also holds the lower
     * bound at 1.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Only uniform postScale and postTranslate steps are applied here, never rotation, so its
     * MSCALE_X entry is the current zoom.
     */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private OnViewTapListener mViewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // The factor is relative to the previous scale event, so successive calls
                        // multiply into the zoom, and zoomBy clamps the product.
                        zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (mViewTapListener != null) {
                            mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                        }
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // At 2.5x the factor is 1 / 2.5 = 0.4, which lands back at 1x; at 1x the
                        // picture doubles to 2x.
                        if (getScale() > 1f) {
                            zoomBy(1f / getScale(), e.getX(), e.getY());
                        } else {
                            zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                        }
                        return true;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        if (getScale() > 1f) {
                            // distanceX and distanceY are the previous position minus the current
                            // one, so they are negated to move the picture with the finger.
                            mSuppMatrix.postTranslate(-distanceX, -distanceY);
                            applyMatrix();
                        }
                        return true;
                    }
                });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    /** Fits the current picture in the view again, unzoomed. */
    public void update() {
        Drawable drawable = mImageView.getDrawable();
        int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // Before layout the view is 0 wide, and some drawables report -1 as their intrinsic size.
        // In those cases the base matrix stays identity until a size change makes onLayoutChange
        // call update again.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio: a 2000x1000 picture in a 1000x1000 view scales by 0.5
            // to 1000x500 and is shifted down 250.
            mBaseMatrix.setRectToRect(
                    new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Example: at 2.5x a factor of 1.5 asks for 3.75, which is clamped to 3, so the factor
        // becomes 3 / 2.5 = 1.2.
        float target = Math.max(1f, Math.min(getScale() * factor, MAX_SCALE));
        factor = target / getScale();
        // Scaling about the focus keeps the point under the fingers or the tap in place.
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /** Keeps the picture over the whole view where it is big enough, else centred; then shows it. */
    private void applyMatrix() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable != null) {
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mDrawMatrix.mapRect(rect);
            float viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
            float viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
            // The correction is folded into mSuppMatrix itself, so later gestures start from the
            // in-bounds position.
            mSuppMatrix.postTranslate(correction(rect.left, rect.right, viewWidth),
                    correction(rect.top, rect.bottom, viewHeight));
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    /**
     * Returns the shift along one axis. With a view of 1000 and a picture spanning 200..700, the
     * picture fits, so (1000-500)/2-200 = 50 centres it. A picture spanning 100..2100 leaves a gap
     * on the left and gets a shift of -100. A picture spanning -1500..500 leaves a gap on the
     * right and gets a shift of 500.
     */
    private static float correction(float start, float end, float viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        ViewParent parent = v.getParent();
        if (parent != null) {
            // Blocks the parent's interception while zoomed or while two fingers are down, so a
            // pinch or pan is not taken as a page swipe. At 1x with one finger, the parent can
            // still page.
            parent.requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        // Consuming every event keeps the whole gesture flowing to the detectors; the view's own
        // onTouchEvent is then not called.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a size change refits, because update throws away the current zoom; a move alone
        // keeps it.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
