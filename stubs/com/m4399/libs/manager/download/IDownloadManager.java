// Stand-in for the host's download manager.
package com.m4399.libs.manager.download;

import com.m4399.libs.models.IExternAppDataModel;

public interface IDownloadManager {
    void addDownloadListChangedListener(TaskListChangedListener listener);

    void removeDownloadListChangedListener(TaskListChangedListener listener);

    IDownloadTask getDownloadTask(String packageName);

    void cancelDownload(IDownloadTask task);

    /** Starts (or resumes) the download of an app or game. */
    IDownloadTask startDownload(IExternAppDataModel model);

    void pauseDownload(IDownloadTask task);
}
