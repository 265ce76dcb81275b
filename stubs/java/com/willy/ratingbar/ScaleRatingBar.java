/*
 * Stand-in for willy's SimpleRatingBar library (com.willy.ratingbar), which no registry serves: the
 * star rating bar the layouts use (the library's scale animation on change is left out; see
 * BaseRatingBar).
 */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
