// Stand-in for the host's downloader (the host's download service is not rebuilt): it keeps a task per
// package with its state and tells its listeners of each change; the file is not fetched.
package com.m4399.libs.manager.download;

import android.content.Context;

import com.m4399.libs.models.IExternAppDataModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager implements IDownloadManager {
    /** One download of the host's list. */
    public static class Task implements IDownloadTask {
        private final String mPackageName;
        private final String mFileName;
        private DownloadStatus mStatus;

        public Task(String packageName, String fileName, DownloadStatus status) {
            mPackageName = packageName;
            mFileName = fileName;
            mStatus = status;
        }

        @Override
        public DownloadStatus getStatus() {
            return mStatus;
        }

        @Override
        public String getPackageName() {
            return mPackageName;
        }

        @Override
        public String getFileName() {
            return mFileName;
        }
    }

    private final Context mContext;
    private final Map<String, Task> mTasks = new HashMap<String, Task>();
    private final List<TaskListChangedListener> mListeners = new ArrayList<TaskListChangedListener>();

    public DownloadManager(Context context) {
        mContext = context;
    }

    @Override
    public void addDownloadListChangedListener(TaskListChangedListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeDownloadListChangedListener(TaskListChangedListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public IDownloadTask getDownloadTask(String packageName) {
        return mTasks.get(packageName);
    }

    @Override
    public void cancelDownload(IDownloadTask task) {
        Task removed = mTasks.remove(task.getPackageName());
        if (removed != null) {
            removed.mStatus = DownloadStatus.Cancel;
            notify(TaskListChangedKind.Remove, removed);
        }
    }

    @Override
    public IDownloadTask startDownload(IExternAppDataModel model) {
        Task task = mTasks.get(model.getPackageName());
        if (task == null) {
            File file = new File(mContext.getCacheDir(), model.getPackageName() + ".apk");
            task = new Task(model.getPackageName(), file.getPath(), DownloadStatus.Runing);
            mTasks.put(task.getPackageName(), task);
            notify(TaskListChangedKind.Add, task);
        } else {
            setStatus(task, DownloadStatus.Runing);
        }
        return task;
    }

    @Override
    public void pauseDownload(IDownloadTask task) {
        setStatus(task, DownloadStatus.Paused);
    }

    /** A task's new state (as the download service reports it). */
    public void setStatus(IDownloadTask task, DownloadStatus status) {
        Task own = mTasks.get(task.getPackageName());
        if (own != null) {
            own.mStatus = status;
            notify(TaskListChangedKind.StatusChanged, own);
        }
    }

    private void notify(TaskListChangedKind kind, Task task) {
        for (TaskListChangedListener listener : new ArrayList<TaskListChangedListener>(mListeners)) {
            listener.onTaskListChanged(kind, task);
        }
    }
}
