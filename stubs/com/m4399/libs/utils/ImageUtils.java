// Stand-in for the host's image loader: shows the placeholder, then hands the URL to Glide.
package com.m4399.libs.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {

    public static void displayImage(String url, ImageView view, int placeholderRes) {
        view.setImageResource(placeholderRes);
        if (url != null && url.length() > 0) {
            Glide.with(view.getContext().getApplicationContext()).load(url).placeholder(placeholderRes).into(view);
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
