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

    // --- game hub: the APK upload ---
    /** The file's path: a file URI's own path, or the content provider's data column. */
    public static String getPathFromUri(android.content.Context context, android.net.Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (android.database.Cursor cursor = context.getContentResolver().query(uri,
                new String[]{android.provider.MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /** The file's MD5 in lower-case hex, null when it can't be read. */
    public static String md5(File file) {
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.io.IOException | java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }
}
