// Stand-in for the host's daily tasks (the host's own service): each check is recorded as a request
// (host.task.<name>).
package com.m4399.libs.manager.task;

import com.m4399.libs.manager.router.RouterManager;
import android.os.Bundle;

public class TaskManager implements ITaskManager {
    public void checkAddTopicTask() {
        RouterManager.record("host.task.addTopic", null);
    }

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

    // --- game hub ---
    public void checkAddTopicCommentTask() {
        RouterManager.record("host.task.addTopicComment", null);
    }
}
