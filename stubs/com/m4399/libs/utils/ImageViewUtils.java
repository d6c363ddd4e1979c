// Stand-in for the host's image memory helper: the view lets go of its picture.
package com.m4399.libs.utils;

import android.widget.ImageView;

public class ImageViewUtils {
    public static void releaseImageViewResouce(ImageView view) {
        if (view != null) {
            view.setImageDrawable(null);
        }
    }
}
