package cn.m4399.offerwall.view.widget;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public class CustomToastUtils {
    private static CustomToast toast = null;

    /**
     * @param con
     * @param msg
     */
    public static void show(Context con, String  msg) {
        Context context = new WeakReference<Context>(con).get();
        if (context == null || TextUtils.isEmpty(msg)) return;
        // Created once from the application context and reused afterwards. Null or empty messages are
        // ignored.
        if (toast == null)
            toast = CustomToast.create(context.getApplicationContext());
        toast.showText(msg);
    }
}
