/*
 * Pending install to watch for: the package to match in broadcasts, the downloaded APK to delete,
 * and a name for the toast.
 */
package cn.m4399.offerwall.model.task.handler;

import cn.m4399.offerwall.model.task.base.TaskInfo;

public class InstallTask extends TaskInfo {
    public String packageName;
    public String apkPath;
    public String displayName;
    public long timestamp;
    final InstallWatcher owner;

    public InstallTask(InstallWatcher owner) {
        this.owner = owner;
    }

}
