/*
 * Keeps one short-duration Toast whose custom view is a ToastLinearLayout. The constructor builds
 * both and attaches the view, and showText puts the text in that layout before showing the toast.
 */
package cn.m4399.offerwall.view.widget;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {
    private Toast toast;
    private ToastLinearLayout view;

    public CustomToast(Context context) {
        if (toast == null) {
            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        if (view == null) {
            view = new ToastLinearLayout(context);
        }
        toast.setView(view);
    }

    public static CustomToast create(Context context) {
        return new CustomToast(context);
    }

    public void showText(String text) {
        view.setText(text);
        toast.show();
    }
}
