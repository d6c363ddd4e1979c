/*
 * Shows text in a Miui8ToastRelativeLayout through a long-duration Toast. show hands the start and
 * end positions to the layout, attaches it as the toast's view and shows the toast.
 */
package cn.m4399.offerwall.view.widget;

import android.content.Context;
import android.widget.Toast;

import cn.m4399.offerwall.util.Logger;

public class Miui8Toast {
    private Toast toast;
    private Miui8ToastRelativeLayout view;

    public Miui8Toast(Context context) {
        Logger.errorFormat("create miui8 toast");
        if (toast == null) {
            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        if (view == null) {
            view = new Miui8ToastRelativeLayout(context);
        }
    }

    public static Miui8Toast create(Context context) {
        return new Miui8Toast(context);
    }

    public void show(String text, int start, int end) {
        Logger.errorFormat("MiUI8 toast show ");
        view.setText(text, start, end);
        toast.setView(view);
        // A vertical margin of 0.2 shifts the toast by a fifth of the screen height; the
        // horizontal margin stays as it is.
        toast.setMargin(toast.getHorizontalMargin(), 0.2f);
        toast.show();
    }
}
