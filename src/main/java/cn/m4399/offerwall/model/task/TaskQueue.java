package cn.m4399.offerwall.model.task;

import cn.m4399.offerwall.model.bean.TaskInfoBean;

import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * model层。任务队列。
 */
public class TaskQueue {

    private String token;
    private String taskId;
    private String appId;
    private String url;
    private String packageName;
    private String title;

    private long startTime;
    private boolean paused;
    private BlockingQueue<TaskInfoBean> tasks;

    public TaskQueue() {
        // The queue is unbounded, so put never waits for capacity.
        tasks = new LinkedBlockingQueue<TaskInfoBean>();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setStartTime(long timeOffset) {
        startTime = timeOffset;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Returns the live queue rather than a copy, so callers can take from it directly.
     */
    public BlockingQueue<TaskInfoBean> getTasks() {
        return tasks;
    }

    /**
     * A null task is rejected by the queue with NullPointerException. Otherwise put only throws if
     * the thread is interrupted.
     */
    public void addTask(TaskInfoBean task) throws InterruptedException {
        tasks.put(task);
    }

    public void removeTask(TaskInfoBean task) {
        tasks.remove(task);
    }

    /**
     * Removes every queued task whose package equals the argument exactly, case-sensitive. A
     * queued task with a null package name throws. The iterator is weakly consistent, so
     * concurrent adds may or may not be seen.
     */
    public void removeTasksByPackage(String packageName) {
        Iterator<TaskInfoBean> it = tasks.iterator();
        while (it.hasNext()) {
            TaskInfoBean task = it.next();
            String pkg = task.getPackageName();
            if (pkg.equals(packageName)) {
                it.remove();
            }
        }
    }

    public void clearTasks() {
        tasks.clear();
    }

}
