// Stand-in for the host's toast helper.
package com.m4399.libs.utils;

import android.widget.Toast;

import com.m4399.libs.ApplicationBase;

public class ToastUtils {
    public static void showToast(String text) {
        Toast.makeText(ApplicationBase.getApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
