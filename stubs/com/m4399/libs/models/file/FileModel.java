// Stand-in for the host's file model: a picture by its URL (network or local path), its id and MIME type.
package com.m4399.libs.models.file;

import java.io.Serializable;

public class FileModel implements Serializable {
    private int mId;
    private final String mSrcUrl;
    private final String mMime;

    public FileModel(String srcUrl, String mime) {
        mSrcUrl = srcUrl == null ? "" : srcUrl;
        mMime = mime;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getSrcUrl() {
        return mSrcUrl;
    }

    /** The server stand-in keeps one size of each picture. */
    public String getThumbUrl() {
        return mSrcUrl;
    }

    public String getMime() {
        return mMime;
    }

    public boolean isNetworkFileUrl() {
        return mSrcUrl.startsWith("http://") || mSrcUrl.startsWith("https://");
    }

    /** The picture as a "file://" URL, for a local path. */
    public String getLocalSchemeUrl() {
        return mSrcUrl.startsWith("file://") || isNetworkFileUrl() ? mSrcUrl : "file://" + mSrcUrl;
    }
}
