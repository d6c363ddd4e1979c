// Stand-in for the host's download manager (a device service, not rebuilt): it only keeps its listeners.
package com.m4399.libs.manager.download;

import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
    private final List<TaskListChangedListener> mListeners = new ArrayList<>();

    public void addDownloadListChangedListener(TaskListChangedListener listener) {
        mListeners.add(listener);
    }

    public void removeDownloadListChangedListener(TaskListChangedListener listener) {
        mListeners.remove(listener);
    }
}
