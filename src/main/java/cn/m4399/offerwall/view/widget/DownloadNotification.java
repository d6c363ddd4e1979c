/*
 * Shows and updates a download notification posted under the id 2561. It has a title, a 0–100
 * progress bar and a content text. setup builds the NotificationCompat.Builder, starts a Glide
 * load of the large icon sized by screen density, and posts the notification. setProgress and
 * setStatusText then change the same builder and post it again. NotificationIconTarget shares
 * builder and manager and posts again when the icon arrives. Tapping the notification opens
 * IW_MainActivity.
 */
package cn.m4399.offerwall.view.widget;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;

import cn.m4399.offerwall.R;
import cn.m4399.offerwall.view.IW_MainActivity;

import com.bumptech.glide.Glide;

public class DownloadNotification {
    NotificationManager manager;
    NotificationCompat.Builder builder;
    Context context;
    /**
     * NotificationIconTarget posts with the literal 2561, so both must stay equal or the icon
     * would show up as a second notification.
     */
    private final int notificationId = 2561;

    public DownloadNotification(Context context, String title, String urlIcon) {
        this.context = context;
        setup(title, urlIcon);
    }

    public void cancel() {
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    /**
     * progress is a percentage from 0 to 100 shown both as the bar and as text; 42 gives "42%".
     */
    public void setProgress(int progress) {
        // The percentage text replaces any status text set earlier; values outside 0–100 reach the
        // builder unchanged.
        builder.setProgress(100, progress, false);
        builder.setContentText(progress + "%");
        manager.notify(notificationId, builder.build());
    }

    public void setStatusText(String text) {
        builder.setContentText(text);
        manager.notify(notificationId, builder.build());
    }

    public void setup(String title, String urlIcon) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.m4399_fw_ic_notification_small_icon);
        builder.setColor(Color.parseColor("#f08300"));

        // 进度初始显示为 0%
        builder.setContentText("0%");

        // 根据不同 DPI 设置 Notification的大图标大小
        int iconWidth = 96;
        int iconHeight = 96;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Exact float comparison: a density not listed, such as 2.625, keeps the 96x96 default set
        // above.
        if (0.75 == metrics.density) {// ldpi
            iconWidth = 48;
            iconHeight = 48;
        } else if (1 == metrics.density) {// mdpi
            iconWidth = 64;
            iconHeight = 64;
        } else if (1.5 == metrics.density) {// hdpi
            iconWidth = 96;
            iconHeight = 96;
        } else if (2 == metrics.density) { // xhdpi
            iconWidth = 128;
            iconHeight = 128;
        } else if (3 == metrics.density) { // xxhdpi
            iconWidth = 192;
            iconHeight = 192;
        }
        // Load image as bitmap
        Glide.with(context)
                .load(urlIcon)
                .asBitmap()
                .fitCenter()
                .into(new NotificationIconTarget(this, iconWidth, iconHeight));
        // The Glide load may finish later; its target posts the notification again by itself, so
        // setup does not wait for it.
        builder.setContentTitle(title);
        // 设置进度
        builder.setProgress(100, 0, false);

        builder.setAutoCancel(true);
        Intent intent = new Intent(context, IW_MainActivity.class);
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same intent and request
        // code 0 and updates its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        manager.notify(notificationId, builder.build());
    }
}
