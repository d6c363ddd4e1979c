package cn.m4399.offerwall.model.task.handler;

import cn.m4399.offerwall.model.task.base.TaskInfo;

/**
 * Matched case-insensitively against the realPackage passed to onEvent.
 */
public class PeriodicTask extends TaskInfo {
    public String pageName;
    public String packageName;// 要上传的包名。
    final PeriodicTaskHandler owner;

    public PeriodicTask(PeriodicTaskHandler owner) {
        this.owner = owner;
    }

}
