/*
 * Builds Glide image requests that show the app-icon placeholder drawable while loading and after
 * a failed load. The Context and FragmentActivity overloads call the matching Glide.with overload.
 */
package cn.m4399.offerwall.model.image;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import cn.m4399.offerwall.R;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * An image loader based on Glide, support loading image with context.
 */
public class GlideLoader {
    /**
     * The error and placeholder images use the same drawable.
     */
    private static final int errorResId = R.drawable.m4399_fw_ic_appicon_placeholder;
    private static final int placeholderResId = R.drawable.m4399_fw_ic_appicon_placeholder;

    public static <T> DrawableRequestBuilder loadImage(Context context, T item) {
        return Glide.with(context).load(item).placeholder(placeholderResId).error(errorResId);
    }

    /**
     * Glide.with(FragmentActivity) ties the request to that activity's lifecycle.
     */
    public static <T> DrawableRequestBuilder loadImage(FragmentActivity context, T item) {
        return Glide.with(context).load(item).placeholder(placeholderResId).error(errorResId);
    }
}
