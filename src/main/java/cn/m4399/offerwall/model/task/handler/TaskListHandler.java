/*
 * Base for handlers that keep a list of task records and upload through the inherited enqueueTask.
 * Subclasses must assign tasks in their constructor, since every method here dereferences it.
 */
package cn.m4399.offerwall.model.task.handler;

import cn.m4399.offerwall.core.TaskUploader;
import cn.m4399.offerwall.model.task.TaskQueue;
import cn.m4399.offerwall.model.task.base.TaskInfo;

import java.util.Iterator;
import java.util.List;

public abstract class TaskListHandler<T extends TaskInfo> extends TaskUploader {
    protected List<T> tasks;

    public TaskListHandler(TaskQueue queue) {
        super(queue);
    }

    public void clearTasks() {
        tasks.clear();
    }

    /**
     * Removes every task whose id equals taskId without case. Each listed task needs a non-null
     * taskId, and for removeByAppName a non-null appName.
     */
    protected void removeByTaskId(String taskId) {
        Iterator<T> it = tasks.iterator();
        while (it.hasNext()) {
            T task = it.next();
            if (task.taskId.equalsIgnoreCase(taskId)) {
                it.remove();
            }
        }
    }

    public void removeByAppName(String appName) {
        Iterator<T> it = tasks.iterator();
        while (it.hasNext()) {
            T task = it.next();
            if (task.appName.equalsIgnoreCase(appName)) {
                it.remove();
            }
        }
    }
}
