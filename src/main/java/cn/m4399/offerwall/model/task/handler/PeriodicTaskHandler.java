/*
 * Uploads each periodic task whenever an event arrives for its package and that package differs
 * from lastPackage. onEvent uses the real package name, and every task matching it without case is
 * submitted. PeriodicCallback takes no action, so the tasks stay and report again on the next
 * switch.
 */
package cn.m4399.offerwall.model.task.handler;

import android.content.Context;

import cn.m4399.offerwall.model.bean.TaskInfoBean;
import cn.m4399.offerwall.model.task.TaskQueue;

import java.util.ArrayList;

public class PeriodicTaskHandler extends TaskListHandler<PeriodicTask> {
    private String lastPackage;

    private Context context;

    public PeriodicTaskHandler(Context context, TaskQueue queue) {
        super(queue);
        this.context = context;
        tasks = new ArrayList<PeriodicTask>();
    }

    private void onPackageEvent(final String packageName) {
        // The task checks come first, so with no tasks a null package never reaches isSamePackage,
        // where equalsIgnoreCase would be called on it.
        if (tasks != null && tasks.size() > 0 && !isSamePackage(packageName)) {
            dispatchMatches(packageName);
        }
    }

    private void dispatchMatches(String packageName) {
        if (packageName == null) {
            return;
        }
        for (PeriodicTask task : tasks) {
            if (packageName.equalsIgnoreCase(task.packageName)) {
                submit(task);
            }
        }
    }

    private boolean isSamePackage(String packageName) {
        // The very first event only seeds lastPackage and counts as the same package, so it
        // uploads nothing. After that, lastPackage changes only through setLastPackage.
        if (lastPackage == null) {
            lastPackage = packageName;
        }
        return packageName.equalsIgnoreCase(lastPackage);
    }

    /**
     * 上传周期性的任务。
     */
    protected void submit(PeriodicTask task) {
        TaskInfoBean taskBean = new TaskInfoBean(context, task.appId, task.appName);
        taskBean.setMonitorPage("6", task.taskId, task.packageName);
        enqueueTask(context, taskBean, new PeriodicCallback(this));
    }

    public void setLastPackage(String lastPackage) {
        this.lastPackage = lastPackage;
    }

    public void onEvent(String packageName, String realPackage) {
        onPackageEvent(realPackage);
    }

}
