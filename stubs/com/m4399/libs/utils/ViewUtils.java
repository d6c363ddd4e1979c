// Stand-in for the host's view helpers: the double-tap guard (a second tap within half a second is a
// fast click) and a larger touch area for a small view.
package com.m4399.libs.utils;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class ViewUtils {
    private static long sLastClick;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - sLastClick < 500;
        sLastClick = now;
        return fast;
    }

    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
