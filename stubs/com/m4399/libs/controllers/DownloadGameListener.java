// Stand-in for the host's download button action: no task starts the download, a running one pauses, a
// paused one goes on; a finished one asks the host to install it, an installed one to open it (both
// recorded by the router).
package com.m4399.libs.controllers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.m4399.libs.ApplicationBase;
import com.m4399.libs.manager.download.IDownloadManager;
import com.m4399.libs.manager.download.IDownloadTask;
import com.m4399.libs.manager.router.RouterManager;
import com.m4399.libs.models.IExternAppDataModel;
import com.m4399.libs.utils.UMengEventUtils;

public class DownloadGameListener implements View.OnClickListener {
    private final IExternAppDataModel mModel;
    private final String mUmengTag;

    public DownloadGameListener(Context context, IExternAppDataModel model, View icon, String umengTag) {
        mModel = model;
        mUmengTag = umengTag;
    }

    public DownloadGameListener(Context context, IExternAppDataModel model, View icon) {
        this(context, model, icon, null);
    }

    public DownloadGameListener(Context context, IExternAppDataModel model, View icon, Object extra, String umengTag, String name) {
        this(context, model, icon, umengTag);
    }

    @Override
    public void onClick(View view) {
        if (mModel == null) {
            return;
        }
        IDownloadManager manager = ApplicationBase.getApplication().getDownloadManager();
        IDownloadTask task = manager.getDownloadTask(mModel.getPackageName());
        if (task == null) {
            manager.startDownload(mModel);
            if (mUmengTag != null) {
                UMengEventUtils.onEvent(mUmengTag);
            }
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("package", mModel.getPackageName());
        switch (task.getStatus()) {
            case Runing:
            case Pending:
                manager.pauseDownload(task);
                break;
            case Success:
                RouterManager.record("install", extras);
                break;
            case Installed:
            case InstalledAndNoFile:
                RouterManager.record("open_app", extras);
                break;
            default:
                manager.startDownload(mModel);
                break;
        }
    }
}
