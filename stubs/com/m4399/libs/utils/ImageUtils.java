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

    public static void displayImageIgnoreConfig(String url, ImageView view, int placeholderRes) {
        displayImage(url, view, placeholderRes);
    }
}
