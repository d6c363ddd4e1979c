/*
 * Result callback for install uploads: when a result for a task id arrives, the watcher drops
 * every task with that id.
 */
package cn.m4399.offerwall.model.task.handler;

import cn.m4399.offerwall.core.ResultCallback;

class InstallCallback implements ResultCallback {
    final InstallWatcher owner;

    InstallCallback(InstallWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String taskId) {
        owner.removeByTaskId(taskId);
    }
}
