// Stand-in for the host's file model factory: a ".gif" path is a GIF image.
package com.m4399.libs.models.file;

import java.util.Locale;

public class FileModelCreator {
    public static FileModel createFileModel(String path, String mimeType) {
        return path.toLowerCase(Locale.ROOT).endsWith(".gif") ? new ImageGIFFileModel(path) : new FileModel(path);
    }
}
