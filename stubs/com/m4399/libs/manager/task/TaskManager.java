// Stand-in for the host's task service (tasks are the host's): each check is recorded by the router.
package com.m4399.libs.manager.task;

import android.os.Bundle;

import com.m4399.libs.manager.router.RouterManager;

public class TaskManager implements ITaskManager {
    public static final String ROUTE = "host.task";

    private static void record(String check, int type) {
        Bundle extras = new Bundle();
        extras.putString("check", check);
        extras.putInt("type", type);
        RouterManager.record(ROUTE, extras);
    }

    @Override
    public void checkViewTask(int type) {
        record("view", type);
    }

    @Override
    public void checkJFPTask() {
        record("jfp", 0);
    }

    private TaskInstallDownloadSource mInstallSource = TaskInstallDownloadSource.Default;

    @Override
    public void setInstallTaskDownloadSource(TaskInstallDownloadSource source) {
        mInstallSource = source;
    }

    public TaskInstallDownloadSource getInstallTaskDownloadSource() {
        return mInstallSource;
    }
}
