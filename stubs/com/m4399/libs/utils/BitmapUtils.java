// Stand-in for the host's bitmap helpers.
package com.m4399.libs.utils;

import android.graphics.Bitmap;

public class BitmapUtils {
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** Receives a loaded bitmap. */
    public abstract static class BitmapCallBack {
        public abstract void getBitmap(Bitmap bitmap, boolean isFromCache);
    }
}
