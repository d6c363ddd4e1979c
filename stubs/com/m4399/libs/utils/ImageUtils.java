// Stand-in for the host's image loader: Glide loads the picture, the given image shows meanwhile.
package com.m4399.libs.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {
    public static void displayImage(String url, ImageView view, int placeholder) {
        view.setImageResource(placeholder);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(view.getContext()).load(url).placeholder(placeholder).into(view);
        }
    }

    public static void displayImageIgnoreConfig(String url, ImageView view, int placeholder) {
        displayImage(url, view, placeholder);
    }
}
