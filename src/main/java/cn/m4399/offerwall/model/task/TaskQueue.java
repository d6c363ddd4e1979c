/*
 * Holds the identifiers and header values that task uploads need, plus a time offset and a paused
 * flag, next to a thread-safe FIFO queue of TaskInfoBean items waiting to be sent. Producers add
 * beans with addTask. Consumers work on the live queue that getTasks returns, which is the field
 * itself rather than a copy. The remove and clear methods drop pending beans before anything takes
 * them.
 */
package cn.m4399.offerwall.model.task;

import cn.m4399.offerwall.model.bean.TaskInfoBean;

import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * model层。任务队列。
 */
public class TaskQueue {

    private String appKey;
    private String platformId;
    private String uid;
    private String headerKey;
    private String secreteCode;
    private String headerValue;

    private long timeOffset;
    private boolean paused;
    /**
     * Created without a capacity, so its limit is Integer.MAX_VALUE and put in addTask in practice
     * never waits for space.
     */
    private BlockingQueue<TaskInfoBean> tasks;

    public TaskQueue() {
        tasks = new LinkedBlockingQueue<TaskInfoBean>();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public void setHeaderKey(String headerKey) {
        this.headerKey = headerKey;
    }

    public String getHeaderKey() {
        return headerKey;
    }

    public void setHeaderValue(String headerValue) {
        this.headerValue = headerValue;
    }

    public String getHeaderValue() {
        return headerValue;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setSecreteCode(String secreteCode) {
        this.secreteCode = secreteCode;
    }

    public String getSecreteCode() {
        return secreteCode;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public BlockingQueue<TaskInfoBean> getTasks() {
        return tasks;
    }

    public void addTask(TaskInfoBean task) throws InterruptedException {
        tasks.put(task);
    }

    public void removeTask(TaskInfoBean task) {
        tasks.remove(task);
    }

    /**
     * Walks the queue and removes, through the iterator, each bean whose package name equals the
     * argument exactly (case-sensitive). Every queued bean must have a non-null package name,
     * since equals is called on it.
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
