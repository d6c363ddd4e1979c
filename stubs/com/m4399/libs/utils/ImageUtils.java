// Stand-in for the host's image loader: it fetches nothing and shows the placeholder it is given.
package com.m4399.libs.utils;

import android.widget.ImageView;

public class ImageUtils {
    public static void displayImage(String url, ImageView view, int placeholder) {
        if (view != null && placeholder != 0) {
            view.setImageResource(placeholder);
        }
    }

    /** The placeholder is shown; with nothing fetched, the callback gets no bitmap. */
    public static void displayImage(String url, ImageView view, int placeholder, BitmapUtils.BitmapCallBack callBack) {
        displayImage(url, view, placeholder);
        if (callBack != null) {
            callBack.getBitmap(null, false);
        }
    }
}
