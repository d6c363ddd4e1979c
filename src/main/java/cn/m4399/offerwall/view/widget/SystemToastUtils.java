/*
 * Shows messages through one static Toast, built on the first call from the application context.
 * Later calls change its text and duration and show it again. A new message therefore replaces the
 * one on screen instead of queueing behind it.
 */
package cn.m4399.offerwall.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class SystemToastUtils {
    private static Toast toast = null;

    /**
     *
     * @param con
     * @param msg 需要显示的文字
     * @param duration 显示时长
     */
    public static void show(Context con, String msg, int duration) {
        Context context = new WeakReference<Context>(con).get();
        if (context == null || TextUtils.isEmpty(msg)) return;
        // 设置多个toast不重复显示
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        } else {
            toast.setText(msg);
            toast.setDuration(duration);
        }
        toast.show();
    }
}
