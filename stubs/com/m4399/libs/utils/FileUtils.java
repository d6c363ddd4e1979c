// Stand-in for the host's file helpers: where a saved picture goes (the public Pictures folder), deleting.
package com.m4399.libs.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static String getSavePicPath(String url, String mime) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String extension = mime != null && mime.startsWith("image/") ? mime.substring(6).replace("jpeg", "jpg") : "jpg";
        return new File(folder, Integer.toHexString(String.valueOf(url).hashCode()) + "." + extension).getPath();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
