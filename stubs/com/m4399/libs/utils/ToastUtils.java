// Stand-in for the host's toast helper: short toasts on the host application's context.
package com.m4399.libs.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.m4399.libs.ApplicationBase;
import com.m4399.libs.net.HttpRequestFailureType;

public class ToastUtils {
    public static void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(ApplicationBase.getApplication(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /** A failed request: the server's message, or the failure's own text when there is none. */
    public static void showHttpFailureToast(Throwable error, String content, HttpRequestFailureType failureType) {
        showToast(!TextUtils.isEmpty(content) ? content : error != null ? String.valueOf(error.getMessage()) : String.valueOf(failureType));
    }
}
