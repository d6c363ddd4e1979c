/*
 * Glide target that gets the DownloadNotification's large icon at the given width and height.
 * onStart puts the small icon resource on the shared builder as a placeholder. onResourceReady
 * sets the loaded bitmap and posts the notification again.
 */
package cn.m4399.offerwall.view.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import cn.m4399.offerwall.R;
import cn.m4399.offerwall.util.Logger;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class NotificationIconTarget extends SimpleTarget<Bitmap> {

    final DownloadNotification notification;

    NotificationIconTarget(DownloadNotification downloadNotification, int width, int height) {
        super(width, height);
        this.notification = downloadNotification;
    }

    public void onBitmapReady(Bitmap appIcon, GlideAnimation<? super Bitmap> anim) {
        Logger.errorFormat("");
        notification.builder.setLargeIcon(appIcon);
        // Posts under the same id DownloadNotification uses, so the existing notification is
        // updated instead of a new one appearing.
        notification.manager.notify(2561, notification.builder.build());
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
        // A failed load leaves the builder with the large icon it already has.
        super.onLoadFailed(exception, drawable);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        onBitmapReady(bitmap, glideAnimation);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The placeholder is only set on the builder; it shows up when the notification is next
        // posted, as setup does after starting the load.
        Logger.errorFormat("");
        // display a placeholder
        notification.builder.setLargeIcon(BitmapFactory.decodeResource(notification.context
                .getResources(), R.drawable.m4399_fw_ic_notification_small_icon));
    }
}
