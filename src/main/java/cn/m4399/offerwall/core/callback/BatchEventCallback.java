package cn.m4399.offerwall.core.callback;

import java.util.List;

/**
 * A task list screen: a status code with its message, or a whole list of tasks.
 */
public interface BatchEventCallback extends EventCallback {
    void onStatus(int code, String message);

    void onBatch(List tasks);
}
