/*
 * Traffic task: matched when the event package equals key and packageName is a recently recorded
 * package; bytes are read for the uid of sourceTag.
 */
package cn.m4399.offerwall.model.task.handler;

import cn.m4399.offerwall.model.task.base.TaskInfo;

public class TrafficTask extends TaskInfo {
    public int retryCount; // 匹配的次数。
    public String packageName;
    public String key;
    public String sourceTag;
    final TrafficTaskHandler owner;

    public TrafficTask(TrafficTaskHandler owner) {
        this.owner = owner;
    }
}
