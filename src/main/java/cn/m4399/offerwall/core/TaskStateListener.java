/*
 * Receives a task's numeric state together with the task.
 */
package cn.m4399.offerwall.core;

import cn.m4399.offerwall.model.bean.TaskInfoBean;

public interface TaskStateListener {
  void onTaskState(int state, TaskInfoBean task);
}
