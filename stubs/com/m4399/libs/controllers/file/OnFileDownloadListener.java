// Stand-in for the host's picture download progress callback.
package com.m4399.libs.controllers.file;

public interface OnFileDownloadListener {
    void onFileStartedDownload();

    void onFileDownloadSucceeded();

    void onFileDownloadFailed();

    void onFileDownloadProgress(long progress, long total);
}
