/*
 * Result callback for interval uploads: once a result arrives, every entry with that task id is
 * dropped and stops counting.
 */
package cn.m4399.offerwall.model.task.handler;

import cn.m4399.offerwall.core.ResultCallback;

class IntervalCallback implements ResultCallback {
    final IntervalTaskHandler owner;

    IntervalCallback(IntervalTaskHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String taskId) {
        owner.removeByTaskId(taskId);
    }
}
