// Stand-in for the host's image loader: shows the placeholder, then hands the URL to Glide.
package com.m4399.libs.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import android.text.TextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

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

    /** Glide keeps no picture by URL in memory here: a changed picture is fetched again anyway. */
    public static void removeMemoryCache(String url) {
    }
}
