// Stand-in for the host's download task.
package com.m4399.libs.manager.download;

public interface IDownloadTask {
    DownloadStatus getStatus();

    String getPackageName();

    /** The downloaded file's path. */
    String getFileName();
}
