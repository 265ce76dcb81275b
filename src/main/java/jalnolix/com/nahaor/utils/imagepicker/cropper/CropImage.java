package jalnolix.com.nahaor.utils.imagepicker.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the crop screen (CropImageActivity) for one picture. Its result comes back to the
 * starting activity with CROP_IMAGE_ACTIVITY_REQUEST_CODE; on RESULT_OK the Intent's data is the
 * file Uri of the cropped JPEG.
 */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 3104;

    static final String EXTRA_SOURCE = "crop_source";
    static final String EXTRA_SHAPE = "crop_shape";
    static final String EXTRA_ASPECT_X = "crop_aspect_x";
    static final String EXTRA_ASPECT_Y = "crop_aspect_y";
    static final String EXTRA_REQ_WIDTH = "crop_req_width";
    static final String EXTRA_REQ_HEIGHT = "crop_req_height";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri source) {
        return new ActivityBuilder(source);
    }

    /**
     * Settings of one crop. By default: rectangle, 1:1, the picture kept at its cut size.
     */
    public static final class ActivityBuilder {

        private final Uri source;
        private CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
        private int aspectX = 1;
        private int aspectY = 1;
        private int reqWidth;
        private int reqHeight;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /**
         * The crop window is handled with one finger (move, or drag a corner); pinching is not
         * offered, so only false is meaningful here.
         */
        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            return this;
        }

        /**
         * The crop window draws no guide lines (Guidelines.OFF is the only kind).
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            this.cropShape = cropShape;
            return this;
        }

        /**
         * The cropped picture is made smaller to fit inside this size when it is larger.
         */
        public ActivityBuilder setRequestedSize(int reqWidth, int reqHeight) {
            this.reqWidth = reqWidth;
            this.reqHeight = reqHeight;
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            intent.putExtra(EXTRA_SHAPE, cropShape.name());
            intent.putExtra(EXTRA_ASPECT_X, aspectX);
            intent.putExtra(EXTRA_ASPECT_Y, aspectY);
            intent.putExtra(EXTRA_REQ_WIDTH, reqWidth);
            intent.putExtra(EXTRA_REQ_HEIGHT, reqHeight);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
