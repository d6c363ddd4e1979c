/*
 * Receives the outcome of a task submission: the parsed event on success, or the original bean
 * when the request fails.
 */
package cn.m4399.offerwall.model.task.handler;

import cn.m4399.offerwall.model.bean.EventBean;
import cn.m4399.offerwall.model.bean.TaskInfoBean;

/**
 * 任务的监听。
 */
public interface TaskListener {
    void onEvent(EventBean taskStatus);

    void onRequestFailed(TaskInfoBean task);
}
