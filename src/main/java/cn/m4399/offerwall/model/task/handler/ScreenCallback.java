/*
 * Result callback for screen uploads; it takes no action, so screen tasks stay in the list after
 * each report.
 */
package cn.m4399.offerwall.model.task.handler;

import cn.m4399.offerwall.core.ResultCallback;

class ScreenCallback implements ResultCallback {
    final ScreenReceiverHandler owner;

    ScreenCallback(ScreenReceiverHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String taskId) {

    }
}
