// Stand-in for the host's local file model.
package com.m4399.libs.models.file;

public class FileModel {
    private final String mPath;

    public FileModel(String path) {
        mPath = path;
    }

    public String getLocalSchemeUrl() {
        return mPath.startsWith("file://") ? mPath : "file://" + mPath;
    }
}
