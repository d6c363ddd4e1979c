package cn.m4399.offerwall.core.callback;

import cn.m4399.offerwall.model.bean.EventBean;

/**
 * Receives the answer to a task request: the task's event, or an error code and message.
 */
public interface EventCallback {
    void onError(int code, String message);

    void onEvent(EventBean bean);
}
