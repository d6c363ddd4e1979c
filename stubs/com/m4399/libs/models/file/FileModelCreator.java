// Stand-in for the host's file model factory: the model that fits the URL's kind of picture.
package com.m4399.libs.models.file;

public class FileModelCreator {
    public static FileModel createFileModel(String url, String mime) {
        String path = url == null ? "" : url.toLowerCase(java.util.Locale.US);
        if ("image/gif".equals(mime) || path.endsWith(".gif")) {
            return new ImageGIFFileModel(url);
        }
        return new FileModel(url, mime == null ? (path.endsWith(".png") ? "image/png" : "image/jpeg") : mime);
    }
}
