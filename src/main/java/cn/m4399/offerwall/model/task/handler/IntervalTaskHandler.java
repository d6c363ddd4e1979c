/*
 * Counts run events per entry key and uploads an entry each time its count reaches its interval.
 * onEvent passes its first argument as the key. countAppRun bumps the first entry whose key
 * matches without case. submit queues an upload whose IntervalCallback later drops the entry by
 * task id.
 */
package cn.m4399.offerwall.model.task.handler;

import android.content.Context;

import cn.m4399.offerwall.model.bean.TaskInfoBean;
import cn.m4399.offerwall.model.task.TaskQueue;
import cn.m4399.offerwall.util.Logger;

import java.util.ArrayList;

public class IntervalTaskHandler extends TaskListHandler<IntervalEntry> {
    private Context context;

    public IntervalTaskHandler(Context context, TaskQueue queue) {
        super(queue);
        this.context = context;
        tasks = new ArrayList<IntervalEntry>();
    }

    private void countAppRun(String key) {
        if (tasks != null && tasks.size() > 0) {
            IntervalEntry task = findEntry(key);
            if (task != null) {
                task.runCount++;
                Logger.verboseFormat("app运行时间:%s", task.runCount);
                // Example: intervalTime 3 gives counts 1, 2, 3, and the third event resets the
                // count to 0 and submits. An interval of 0 or less submits on every event.
                if (task.runCount >= task.intervalTime / 1) {
                    task.runCount = 0;
                    submit(task);
                }
            }
        }
    }

    private IntervalEntry findEntry(String key) {
        if (key != null) {
            for (IntervalEntry entry : tasks) {
                if (key.equalsIgnoreCase(entry.key)) {
                    return entry;
                }
            }
        }
        return null;
    }

    protected void submit(IntervalEntry entry) {

        TaskInfoBean task = new TaskInfoBean(context, entry.appId, entry.appName);
        task.setAppStayInfo("4", entry.taskId, entry.key, String.valueOf(entry.intervalTime));
        Logger.errorFormat("上传.intervalTime : %s", entry.intervalTime);
        enqueueTask(context, task, new IntervalCallback(this));
    }

    public void onEvent(String packageName, String key) {
        countAppRun(packageName);
    }


}
