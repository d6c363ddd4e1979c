// Stand-in for the host's image helper: shows the placeholder, then hands the URL to Universal Image Loader.
package com.m4399.libs.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageUtils {
    public static void displayImage(String url, ImageView view, int placeholder) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        loader.displayImage(url, view);
    }

    public static com.nostra13.universalimageloader.core.DisplayImageOptions getDisPlayOptions(boolean cacheOnDisk) {
        return new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(cacheOnDisk).build();
    }

    public static void displayImage(String url, ImageView view, com.nostra13.universalimageloader.core.DisplayImageOptions options,
                                    com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener, int placeholder,
                                    boolean fade) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        loader.displayImage(url, view, options, listener);
    }

    /** Loads the image and hands the bitmap (null when it failed) to the callback. */
    public static void displayImage(String url, ImageView view, int placeholder, final BitmapUtils.BitmapCallBack callBack) {
        displayImage(url, view, getDisPlayOptions(false), new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, android.view.View v, android.graphics.Bitmap bitmap) {
                callBack.getBitmap(bitmap, false);
            }

            @Override
            public void onLoadingFailed(String imageUri, android.view.View v,
                                        com.nostra13.universalimageloader.core.assist.FailReason reason) {
                callBack.getBitmap(null, false);
            }
        }, placeholder, false);
    }
}
