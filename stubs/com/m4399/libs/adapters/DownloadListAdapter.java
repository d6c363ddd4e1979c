// Stand-in for the host's list adapter with download buttons: it keeps the cell shown for each package and
// rebinds it when that package's task changes.
package com.m4399.libs.adapters;

import android.content.Context;
import android.widget.BaseAdapter;

import com.m4399.libs.ApplicationBase;
import com.m4399.libs.manager.download.IDownloadTask;
import com.m4399.libs.manager.download.TaskListChangedListener;
import com.m4399.libs.ui.views.DownloadListViewCell;

import java.util.HashMap;
import java.util.Map;

public abstract class DownloadListAdapter extends BaseAdapter implements TaskListChangedListener {
    private final Map<String, DownloadListViewCell> mCells = new HashMap<String, DownloadListViewCell>();

    public void addDownloadListChangedListener() {
        ApplicationBase.getApplication().getDownloadManager().addDownloadListChangedListener(this);
    }

    public void removeDownloadListChangedListener() {
        ApplicationBase.getApplication().getDownloadManager().removeDownloadListChangedListener(this);
    }

    protected void mapDownloadCellByPackageName(DownloadListViewCell cell, String packageName) {
        mCells.values().remove(cell);
        mCells.put(packageName, cell);
    }

    protected void notifyDownloadListChanged(Context context, IDownloadTask task) {
        DownloadListViewCell cell = mCells.get(task.getPackageName());
        if (cell != null) {
            cell.bindDownloadCellView(task);
        }
        onNotifyDownloadListChanged(context, task);
    }

    protected void onNotifyDownloadListChanged(Context context, IDownloadTask task) {
    }
}
