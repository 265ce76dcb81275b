/*
 * Stand-in for the banner library 1.4 (com.youth.banner), which no registry serves in that
 * version: shows one banner image; the app's subclass loads it (with Glide).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view a page's image goes in. */
    public ImageView createImageView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }
}
