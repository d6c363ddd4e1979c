// Stand-in for the host's image loader: shows the placeholder, then hands the URL to Universal Image Loader
// (whose options and listener the plug-in's code names), which keeps the pictures in memory by URL.
package com.m4399.libs.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class ImageUtils {

    public static void displayImage(String url, ImageView view, int placeholderRes) {
        displayImage(url, view, getDisPlayOptions(true), null, placeholderRes, false);
    }

    /** The placeholder is shown; with nothing fetched, the callback gets no bitmap. */
    public static void displayImage(String url, ImageView view, int placeholder, BitmapUtils.BitmapCallBack callBack) {
        displayImage(url, view, placeholder);
        if (callBack != null) {
            callBack.getBitmap(null, false);
        }
    }

    public static DisplayImageOptions getDisPlayOptions(boolean cacheOnDisk) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(cacheOnDisk).build();
    }

    public static void displayImage(String url, ImageView view, DisplayImageOptions options,
                                    ImageLoadingListener listener, int placeholder, boolean fade) {
        view.setImageResource(placeholder);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        loader.displayImage(url, view, options, listener);
    }

    /** A changed picture under the same URL is fetched again. */
    public static void removeMemoryCache(String url) {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            MemoryCacheUtils.removeFromCache(url, loader.getMemoryCache());
        }
    }

    public static void displayImageIgnoreConfig(String url, ImageView view, int placeholderRes) {
        displayImage(url, view, placeholderRes);
    }
}
