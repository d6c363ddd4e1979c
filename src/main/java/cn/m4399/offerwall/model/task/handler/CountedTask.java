/*
 * Task that counts how many package events in a row land on its package before the user switches
 * elsewhere.
 */
package cn.m4399.offerwall.model.task.handler;

import cn.m4399.offerwall.model.task.base.TaskInfo;

public class CountedTask extends TaskInfo {
    public String packageName;
    public String pageName;
    public int count;// 包名停留次数。
    final CountedTaskHandler owner;

    public CountedTask(CountedTaskHandler owner) {
        this.owner = owner;
    }

}
