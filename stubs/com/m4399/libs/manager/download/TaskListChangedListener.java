// Stand-in for the host's listener of the download list.
package com.m4399.libs.manager.download;

public interface TaskListChangedListener {
    void onTaskListChanged(TaskListChangedKind kind, IDownloadTask task);
}
