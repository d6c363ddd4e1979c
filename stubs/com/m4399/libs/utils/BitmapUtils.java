// Stand-in for the host's bitmap helpers: saves a picture as a JPEG file under the external storage.
package com.m4399.libs.utils;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.m4399.libs.ApplicationBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class BitmapUtils {
    /** Writes the bitmap to dir/name under the external storage; scan adds the file to the gallery. */
    public static File saveBitmapToFile(Bitmap bitmap, String dir, String name, boolean scan) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot make " + folder);
        }
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (scan) {
            MediaScannerConnection.scanFile(ApplicationBase.getApplication(), new String[]{file.getPath()}, null, null);
        }
        return file;
    }

    public abstract static class BitmapCallBack {
        public abstract void getBitmap(Bitmap bitmap, boolean isFromCache);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** Colours as they are. */
    public static ColorFilter getColorScaleFilter() {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }

    /** Grey: for a badge not earned. */
    public static ColorFilter getGrayscaleColorFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        return new ColorMatrixColorFilter(matrix);
    }
}
