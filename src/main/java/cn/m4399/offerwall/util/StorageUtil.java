package cn.m4399.offerwall.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the offer wall keeps downloaded APKs, and how far a download has got.
 */
public class StorageUtil {

    /** The local APK path for a download URL (or a bare file name). */
    public static String buildApkName(Context context, String url) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = new File(context.getFilesDir(), "download");
        String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) name = name.substring(0, query);
        if (!name.endsWith(".apk")) name = Md5Util.md5Hex(String.valueOf(url)) + ".apk";
        return new File(dir, name).getAbsolutePath();
    }

    /** Percent of fileSize that the file at path holds, 0 when absent. */
    public static int getDownloadProgress(String path, long fileSize) {
        File file = new File(path);
        if (!file.exists() || fileSize <= 0) return 0;
        return (int) Math.min(100, file.length() * 100 / fileSize);
    }

    public static boolean isFileComplete(String path, long fileSize) {
        return fileSize > 0 && new File(path).length() == fileSize;
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
