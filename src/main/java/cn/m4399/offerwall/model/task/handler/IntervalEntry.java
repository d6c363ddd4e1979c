/*
 * Per-app run counter that counts events for its key and reports once the count reaches
 * intervalTime; only classes in this package change runCount.
 */
package cn.m4399.offerwall.model.task.handler;

import cn.m4399.offerwall.model.task.base.TaskInfo;

public class IntervalEntry extends TaskInfo {
    public String packageName;
    public String key;// 标志点。
    public int intervalTime;// 间隔时间
    int runCount;// 运行的时间。
    final IntervalTaskHandler owner;

    public IntervalEntry(IntervalTaskHandler owner) {
        this.owner = owner;
    }

}
