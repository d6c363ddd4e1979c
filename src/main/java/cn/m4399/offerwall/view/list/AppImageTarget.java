/*
 * A Glide target that sets the poster's ImageView itself at each stage of a bitmap load: the
 * placeholder when the load starts, the error drawable when it fails and the bitmap once it is
 * ready.
 */
package cn.m4399.offerwall.view.list;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/** Puts a loaded poster, or its placeholder, into the poster's ImageView. */
class AppImageTarget extends SimpleTarget<Bitmap> {
    final AppImageAdapter adapter;
    private final ImageView imageView;

    AppImageTarget(AppImageAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Runs before the load, so a reused view drops its old poster at once.
        imageView.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        imageView.setImageDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // The decoded bitmap is set directly, with no transition animation.
        imageView.setImageBitmap(resource);
    }
}
