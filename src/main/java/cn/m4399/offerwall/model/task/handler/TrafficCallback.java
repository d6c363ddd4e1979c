/*
 * Result callback for traffic uploads; it takes no action, so traffic tasks stay registered.
 */
package cn.m4399.offerwall.model.task.handler;

import cn.m4399.offerwall.core.ResultCallback;

class TrafficCallback implements ResultCallback {
    final TrafficTaskHandler owner;

    TrafficCallback(TrafficTaskHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String taskId) {
    }
}
