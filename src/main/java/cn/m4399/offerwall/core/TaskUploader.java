/*
 * Sends task reports to the server and turns the reply into toasts and listener callbacks.
 * enqueueTask refreshes the task from the queue and issues the request with an UploadListener
 * bound to the main looper. If the request cannot be issued, the task goes back into the queue.
 * The queue and listener are package-visible so UploadListener can requeue tasks and report
 * states.
 */
package cn.m4399.offerwall.core;

import android.content.Context;

import cn.m4399.offerwall.model.task.TaskQueue;
import cn.m4399.offerwall.model.bean.TaskInfoBean;
import cn.m4399.offerwall.model.http.HttpHelper;
import cn.m4399.offerwall.model.http.TaskReporter;
import cn.m4399.offerwall.util.Logger;
import cn.m4399.offerwall.view.widget.WindowToast;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TaskUploader {

  TaskQueue taskQueue;

  private WindowToast toast;

  TaskStateListener listener;

  public TaskUploader(TaskQueue taskQueue) {
    this.taskQueue = taskQueue;
  }

  /**
   * Reads base_state, task_state and message; any state other than 2, 4, 6 or 7 does nothing. For
   * state 2 the start offset is the prefix length, 7 characters, so it points where msg begins;
   * the hide flag follows whether the queue is paused.
   */
  void handleResponse(Context ctx, TaskInfoBean task, String result, ResultCallback callback) {
    try {
      JSONObject object = new JSONObject(result);
      //通知信息上报成功
      if (object.optBoolean("base_state")) {
        if (callback != null) {
          callback.onResult(object.optString("base_id"));
        }
      }
      //获取后台返回的信息
      int state = object.optInt("task_state");
      String msg = object.optString("message");

      switch (state) {
        case 2:
          showToast(ctx, "完成任务," + "获得" + msg,
              ("完成任务," + "获得").length(), taskQueue.isPaused());
          if (listener != null) {
            listener.onTaskState(state, task);
          }
          break;
        case 4:
        case 6:
          if (listener != null) {
            listener.onTaskState(state, task);
          }
          break;
        case 7:
          showToast(ctx, msg, 0, taskQueue.isPaused());
          if (listener != null) {
            listener.onTaskState(state, task);
          }
          break;
      }
    } catch (JSONException e) {
      Logger.errorFormat("", result);
    }
  }

  private void showToast(Context ctx, String text, int start, boolean hide) {
    if (toast == null) {
      // Created once from the first context given and reused for every later toast.
      toast = WindowToast.create(ctx);
    }

    toast.showToastWithLength(text, start, hide);
  }

  protected void enqueueTask(final Context ctx, final TaskInfoBean task,
      final ResultCallback callback) {
    task.update(taskQueue);

    int requestId = HttpHelper.request(ctx, TaskReporter.buildCollectRequest(task),
        new UploadListener(this, ctx.getMainLooper(), task, ctx, callback));

    // -1 means no request went out, so the task is kept for a later retry; addTask may block and
    // be interrupted.
    if (requestId == -1) {
      try {
        taskQueue.addTask(task);
      } catch (InterruptedException e) {
        Logger.errorFormat("添加到队列失败...");
      }
    }
  }

  public void setListener(TaskStateListener listener) {
    this.listener = listener;
  }
}
