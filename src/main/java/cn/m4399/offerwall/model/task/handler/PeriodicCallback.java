package cn.m4399.offerwall.model.task.handler;

import cn.m4399.offerwall.core.ResultCallback;

/**
 * Results are ignored, so periodic tasks stay registered and can upload again.
 */
class PeriodicCallback implements ResultCallback {
    final PeriodicTaskHandler owner;

    PeriodicCallback(PeriodicTaskHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String taskId) {
    }
}
