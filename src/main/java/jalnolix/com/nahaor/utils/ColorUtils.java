/*
 * Applies colour strings, trimmed and parsed by Color.parseColor, to a view's text, background or
 * GradientDrawable background; a parse or cast failure leaves the view unchanged.
 */
package jalnolix.com.nahaor.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class ColorUtils {

    private static final String TAG = "ColorUtils";
    public void setTextColor(TextView tv, String color) {
         try {
             tv.setTextColor(Color.parseColor(color.trim()));
         } catch (Exception e) {

         }

      }

    public void setBackgroundColor(View tv, String color) {
        try {
        tv.setBackgroundColor(Color.parseColor(color.trim()));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public void setBackgroundWithCorner2(View tv, String color) {
        try {
            // Recolours the existing drawable, keeping its shape and corners; any other kind of
            // background fails this cast.
            GradientDrawable myGrad = (GradientDrawable)tv.getBackground();
            myGrad.setColor(Color.parseColor(color.trim()));
        } catch (Exception e) {

        }
    }
}
