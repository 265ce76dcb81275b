/*
 * Draws a picture fitted into the view with a crop window over it, and turns one-finger touches
 * into moving or resizing that window. layoutRects keeps two rectangles in view pixels: imageRect,
 * where the picture is drawn, and cropRect, the window inside it. It runs when the picture, the
 * ratio or the view size changes, and each time it resets the window to the centre. onTouchEvent
 * picks a mode on the down event through startMode and applies each move to cropRect.
 * getCroppedImage maps cropRect back into bitmap pixels through the bitmap-to-imageRect width
 * ratio.
 */
package jalnolix.com.nahaor.utils.imagepicker.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture with a crop window of a fixed aspect ratio over it; the part outside the window
 * is dimmed. One finger inside the window moves it, one finger on a corner resizes it (the
 * opposite corner stays put). The window never leaves the picture.
 */
public class CropImageView extends View {

    /** Guide lines inside the crop window: none. */
    public enum Guidelines {
        OFF
    }

    /** Outline of the crop window. The cropped picture itself is always the window's rectangle. */
    public enum CropShape {
        RECTANGLE, OVAL
    }

    /**
     * The gesture mode is chosen on ACTION_DOWN and kept until ACTION_UP or ACTION_CANCEL.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_RESIZE = 2;

    private Bitmap bitmap;
    /**
     * Both rects are in view coordinates; the move and resize code keeps cropRect inside
     * imageRect.
     */
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private CropShape cropShape = CropShape.RECTANGLE;
    private int aspectX = 1;
    private int aspectY = 1;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    /**
     * Turns dp values (margin 16, touch slop 24, smallest window 48, border 2) into pixels.
     */
    private final float density;

    private int mode = MODE_NONE;
    /**
     * lastX/lastY hold the previous finger position for move steps. The anchor is the fixed corner
     * opposite the dragged one, and signX/signY give the dragged corner's side of it: +1 for right
     * or down, -1 for left or up.
     */
    private float lastX, lastY;
    private float anchorX, anchorY;
    private int signX, signY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        dimPaint.setColor(0xAA000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Lays out again at once, which also resets the window to the centre.
        layoutRects();
        invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    /**
     * Width to height of the crop window, e.g. 9 and 16. Values below 1 keep the current ratio.
     */
    public void setAspectRatio(int aspectX, int aspectY) {
        // A ratio change also recentres the window through layoutRects.
        if (aspectX > 0 && aspectY > 0) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            layoutRects();
            invalidate();
        }
    }

    /**
     * The part of the picture under the crop window, in the picture's own pixels, made smaller to
     * fit inside reqWidth x reqHeight when it is larger (its ratio kept). 0 sizes keep it as cut.
     * Null while no picture is shown.
     */
    public Bitmap getCroppedImage(int reqWidth, int reqHeight) {
        // imageRect stays empty until the view has been laid out with a picture, so an unmeasured
        // view returns null too.
        if (bitmap == null || imageRect.width() <= 0) {
            return null;
        }
        // One scale serves both axes because imageRect keeps the picture's ratio. For example, a
        // 2000 px wide picture drawn 500 px wide gives scale 4, so a window starting 100 px from
        // the image's left edge starts at bitmap column 400.
        float scale = bitmap.getWidth() / imageRect.width();
        int left = clamp(Math.round((cropRect.left - imageRect.left) * scale), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round((cropRect.top - imageRect.top) * scale), 0, bitmap.getHeight() - 1);
        // Width and height are at least 1 and never run past the bitmap edge, so createBitmap gets
        // a valid area even after rounding.
        int width = clamp(Math.round(cropRect.width() * scale), 1, bitmap.getWidth() - left);
        int height = clamp(Math.round(cropRect.height() * scale), 1, bitmap.getHeight() - top);
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        // Only shrinks. A 1200x1200 cut with a requested 600x800 takes ratio min(0.5, 0.667)=0.5
        // and becomes 600x600; a cut already within the size is returned as cut.
        if (reqWidth > 0 && reqHeight > 0 && (width > reqWidth || height > reqHeight)) {
            float ratio = Math.min((float) reqWidth / width, (float) reqHeight / height);
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * ratio)),
                    Math.max(1, Math.round(height * ratio)), true);
        }
        return cropped;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This is where the first layout happens when the picture was set before the view had a
        // size.
        layoutRects();
    }

    /**
     * Fits the picture into the view and puts a window of 80% of the largest possible size in its
     * middle.
     */
    private void layoutRects() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1080x1600 view at density 3 leaves 984x1504 px after the 48 px margins. A
        // 2000x1500 picture then scales by min(0.492, 1.003)=0.492 to 984x738, centred.
        float margin = 16 * density;
        float availW = getWidth() - 2 * margin;
        float availH = getHeight() - 2 * margin;
        float scale = Math.min(availW / bitmap.getWidth(), availH / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);

        // The window width starts at 80% of the image width, and the ratio gives the height; if
        // that is too tall, 80% of the height is used instead. With the 984x738 image at 1:1, a
        // width of 787.2 would need 787.2 tall, above 590.4, so the window becomes a 590.4 square.
        float cw = imageRect.width() * 0.8f;
        float ch = cw * aspectY / aspectX;
        if (ch > imageRect.height() * 0.8f) {
            ch = imageRect.height() * 0.8f;
            cw = ch * aspectX / aspectY;
        }
        cropRect.set(imageRect.centerX() - cw / 2, imageRect.centerY() - ch / 2,
                imageRect.centerX() + cw / 2, imageRect.centerY() + ch / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // The picture is stretched into imageRect, whose ratio matches the bitmap.
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        dimPath.reset();
        // EVEN_ODD turns the area covered by both shapes into a hole, so only the picture outside
        // the window is dimmed.
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(imageRect, Path.Direction.CW);
        if (cropShape == CropShape.OVAL) {
            dimPath.addOval(cropRect, Path.Direction.CW);
        } else {
            dimPath.addRect(cropRect, Path.Direction.CW);
        }
        canvas.drawPath(dimPath, dimPaint);
        if (cropShape == CropShape.OVAL) {
            canvas.drawOval(cropRect, borderPaint);
        } else {
            canvas.drawRect(cropRect, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without a picture lets the touch go to other views.
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = startMode(x, y);
                lastX = x;
                lastY = y;
                // The down event is consumed only when it hits the window or a corner. Otherwise
                // Android sends no further events of that gesture here.
                return mode != MODE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    // Clamps the step so the window stops at the picture's edges. dx lies between
                    // the room on the left (at most 0) and the room on the right (at least 0).
                    float dx = clamp(x - lastX, imageRect.left - cropRect.left, imageRect.right - cropRect.right);
                    float dy = clamp(y - lastY, imageRect.top - cropRect.top, imageRect.bottom - cropRect.bottom);
                    cropRect.offset(dx, dy);
                } else if (mode == MODE_RESIZE) {
                    resizeTo(x, y);
                }
                // Updated even when the step was clamped, so the window follows further motion
                // instead of catching up with the finger.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
        }
        return false;
    }

    private int startMode(float x, float y) {
        // Corners are tested first, so a touch within 24 dp of a corner resizes even when it is
        // inside the window.
        float slop = 24 * density;
        float[][] corners = {
                {cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.left, cropRect.bottom}, {cropRect.right, cropRect.bottom}};
        for (float[] corner : corners) {
            if (Math.abs(x - corner[0]) <= slop && Math.abs(y - corner[1]) <= slop) {
                // The anchor is the opposite corner, which stays put while this one is dragged.
                anchorX = corner[0] == cropRect.left ? cropRect.right : cropRect.left;
                anchorY = corner[1] == cropRect.top ? cropRect.bottom : cropRect.top;
                signX = corner[0] > anchorX ? 1 : -1;
                signY = corner[1] > anchorY ? 1 : -1;
                return MODE_RESIZE;
            }
        }
        return cropRect.contains(x, y) ? MODE_MOVE : MODE_NONE;
    }

    /** Moves the dragged corner towards (x, y), keeping the ratio and the opposite corner. */
    private void resizeTo(float x, float y) {
        float ratio = (float) aspectX / aspectY;
        // Takes the larger of the finger's horizontal distance and its vertical distance converted
        // to width, so the window follows whichever way the finger went further. The value is
        // negative when the finger has crossed the anchor.
        float width = Math.max((x - anchorX) * signX, (y - anchorY) * signY * ratio);
        float maxWidth = Math.min(signX > 0 ? imageRect.right - anchorX : anchorX - imageRect.left,
                (signY > 0 ? imageRect.bottom - anchorY : anchorY - imageRect.top) * ratio);
        // The lower bound is 48 dp, times the ratio when the window is wider than tall, but never
        // above maxWidth, so clamp gets its bounds in order.
        float minWidth = Math.min(48 * density * Math.max(1, ratio), maxWidth);
        // Example: ratio 1, anchor x 100, signX 1, image right edge 500, finger at x 700. The
        // width of 600 is clamped to the 400 px of room, assuming the vertical room is larger.
        width = clamp(width, minWidth, maxWidth);
        float height = width / ratio;
        float otherX = anchorX + signX * width;
        float otherY = anchorY + signY * height;
        cropRect.set(Math.min(anchorX, otherX), Math.min(anchorY, otherY),
                Math.max(anchorX, otherX), Math.max(anchorY, otherY));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
