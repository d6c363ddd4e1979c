// Stand-in for the host's bitmap helpers: saves a picture as a JPEG file under the external storage.
package com.m4399.libs.utils;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.m4399.libs.ApplicationBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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
}
