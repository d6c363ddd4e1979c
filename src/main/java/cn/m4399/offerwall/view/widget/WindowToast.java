/*
 * Shows styled text in one of two ways: through Miui8Toast, or by adding a
 * Miui8ToastRelativeLayout straight to the WindowManager as a TYPE_TOAST window. The window path
 * creates its view and layout params on first use and keeps them for the life of the instance. It
 * also schedules a WindowToastRemover on the instance's handler. showToastWithLength calls
 * showToast with the text's length as the end position.
 */
package cn.m4399.offerwall.view.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;

import cn.m4399.offerwall.R;
import cn.m4399.offerwall.util.Logger;

/***
 * 通过 WindowManager 显示的 Toast
 */
public class WindowToast {
    private Context context;
    WindowManager windowManager;
    Miui8ToastRelativeLayout view;
    private WindowManager.LayoutParams params;
    private Handler handler;
    private Miui8Toast miui8Toast;

    private WindowToast(Context context) {
        this.context = context;
        // new Handler() binds to the calling thread's Looper, so create must run on a Looper
        // thread; the delayed removal runs on that same thread.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (handler == null) {
            handler = new Handler();
        }
    }

    public static WindowToast create(Context context) {
        return new WindowToast(context);
    }

    private void showSystemToast(String text, int start, int end) {
        Logger.errorFormat("正常显示 toast");
        if (params == null) {
            params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            // Vertical offset, in pixels, taken from the dimension resource.
            params.y = (int) context.getResources().getDimension(R.dimen.m4399_offerwall_wrap_toast_margin);
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (view == null) {
            view = new Miui8ToastRelativeLayout(context);
        }
        view.setText(text, start, end);
        // params and view are created once and reused; WindowToastRemover removes the view 5000 ms
        // after the last add. A toast still shown is taken down first, with its pending removal.
        handler.removeCallbacksAndMessages(null);
        if (view.getParent() != null) windowManager.removeView(view);
        windowManager.addView(view, params);
        // 延迟移除
        handler.postDelayed(new WindowToastRemover(this), 5000);
        Logger.errorFormat("正常显示 toast end");
    }

    public void showToast(String text, int start, int end, boolean ismiui8) {
        if (ismiui8) {
            Logger.errorFormat("ismiui8 toast");
            // One Miui8Toast is built per WindowToast on the first Miui8 call and reused
            // afterwards.
            if (miui8Toast == null)
                miui8Toast = Miui8Toast.create(context);
            miui8Toast.show(text, start, end);
        } else {
            showSystemToast(text, start, end);
        }
    }

    // 以 text 的长度作为第三个参数
    public void showToastWithLength(String text, int start, boolean ismiui8) {
        // text must not be null. Example: "hello" passes 5 as end.
        showToast(text, start, text.length(), ismiui8);
    }
}
