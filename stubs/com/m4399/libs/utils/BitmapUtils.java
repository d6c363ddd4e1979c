// Stand-in for the host's bitmap helper: the callback of an image load.
package com.m4399.libs.utils;

import android.graphics.Bitmap;

public class BitmapUtils {
    public abstract static class BitmapCallBack {
        public abstract void getBitmap(Bitmap bitmap, boolean isFromCache);
    }
}
