/*
 * Result callback for CountedTaskHandler uploads; it takes no action, so counted tasks stay in the
 * handler's list.
 */
package cn.m4399.offerwall.model.task.handler;

import cn.m4399.offerwall.core.ResultCallback;

class CountedCallback implements ResultCallback {
    final CountedTaskHandler owner;

    CountedCallback(CountedTaskHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String taskId) {

    }
}
