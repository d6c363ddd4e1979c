/*
 * Counts consecutive package events on a watched package and uploads that count once events move
 * to another package. onEvent feeds the real package name into onPackageEvent, which bumps the
 * matching task while the package equals lastPackage and flushes the last package's count on a
 * switch. This class fills lastPackage only when it is null, so the caller keeps it current
 * through setLastPackage.
 */
package cn.m4399.offerwall.model.task.handler;

import android.content.Context;

import cn.m4399.offerwall.model.bean.TaskInfoBean;
import cn.m4399.offerwall.model.task.TaskQueue;

import java.util.ArrayList;

/**
 * 计时任务。监听包停留的时间并累计，最终在切换到其他包时上传任务。
 */
public class CountedTaskHandler extends TaskListHandler<CountedTask> {
    private Context context;
    private String lastPackage;

    public CountedTaskHandler(Context context, TaskQueue queue) {
        super(queue);
        this.context = context;
        tasks = new ArrayList<CountedTask>();
    }

    /**
     * Every task for the same package, compared without case, is submitted with the count of the
     * task passed in and then zeroed. Example: tasks A and B both watch x and A.count is 5; both
     * are uploaded with 5 and both end at 0.
     */
    private void flushCount(CountedTask currentTask) {
        if (currentTask != null) {
            int count = currentTask.count;
            for (CountedTask task : tasks) {
                if (currentTask.packageName.equalsIgnoreCase(task.packageName)) {
                    task.count = count;
                    submit(task);
                    task.count = 0;
                }
            }
        }
    }

    /**
     * 记录包名的停留或切换。无监听任务不处理。
     */
    private void onPackageEvent(final String packageName) {
        if (tasks != null && tasks.size() > 0) {
            // findByPackage returns only the first case-insensitive match, so when several tasks
            // share a package only that one accumulates count.
            CountedTask currentTask = findByPackage(packageName);
            if (currentTask == null) {
                // 不在任务列表中的应用。
                flushLastPackage(packageName);
                return;
            }
            if (isSamePackage(packageName)) {
                // 和上次停留是同一个包，累计时间。
                currentTask.count++;
            } else {
                // On a switch the count of the newly entered task is not bumped; counting starts
                // with its next matching event.
                CountedTask lastTask = findByPackage(lastPackage);
                if (lastTask != null) {
                    // 包名和上一次不一致，停留计时任务终结。
                    flushCount(lastTask);
                    lastTask.count = 0;
                }
            }
        }
    }

    /**
     * 切换到不在任务列表中的应用时，上传上一个包的停留次数。
     */
    private void flushLastPackage(final String packageName) {
        if (isSamePackage(packageName)) {
            return;
        }
        CountedTask lastTask = findByPackage(lastPackage);
        // Unlike the switch inside onPackageEvent, a zero count is not uploaded here.
        if (lastTask != null && lastTask.count > 0) {
            flushCount(lastTask);
        }
    }

    private CountedTask findByPackage(String packageName) {
        if (packageName != null) {
            for (CountedTask curTask : tasks) {
                if (packageName.equalsIgnoreCase(curTask.packageName)) {
                    return curTask;
                }
            }
        }
        return null;
    }

    /**
     * packageName must be non-null, since equalsIgnoreCase is called on it.
     */
    private boolean isSamePackage(String packageName) {
        if (lastPackage == null) {
            lastPackage = packageName;
        }
        return packageName.equalsIgnoreCase(lastPackage);
    }

    /**
     * 向服务器发送停留时间。
     */
    protected void submit(CountedTask task) {
        TaskInfoBean taskBean = new TaskInfoBean(context, task.appId, task.appName);
        taskBean.setPageStay("3", task.taskId, task.count + "", task.packageName);
        enqueueTask(context, taskBean, new CountedCallback(this));
    }

    public void setLastPackage(String lastPackage) {
        this.lastPackage = lastPackage;
    }

    public void onEvent(String packageName, String realPackage) {
        onPackageEvent(realPackage);
    }

}
