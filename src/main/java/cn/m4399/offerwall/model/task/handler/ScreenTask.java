/*
 * Task that ScreenReceiverHandler uploads on each close-system-dialogs broadcast, identified by
 * its task and app ids.
 */
package cn.m4399.offerwall.model.task.handler;

import cn.m4399.offerwall.model.task.base.TaskInfo;

public class ScreenTask extends TaskInfo {
    public String packageName;
    final ScreenReceiverHandler owner;

    public ScreenTask(ScreenReceiverHandler owner) {
        this.owner = owner;
    }
}
