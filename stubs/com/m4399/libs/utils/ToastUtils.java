// Stand-in for the host's toasts.
package com.m4399.libs.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.m4399.libs.ApplicationBase;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.R;

public class ToastUtils {

    public static void showToast(String message) {
        Toast.makeText(ApplicationBase.getApplication(), message, Toast.LENGTH_SHORT).show();
    }

    /** The server's message when it gave one, else a network error. */
    public static void showHttpFailureToast(Throwable error, String content, HttpRequestFailureType type) {
        showToast(TextUtils.isEmpty(content) || content.startsWith("{") ? "网络错误，请稍后再试" : content);
    }
}
