/*
 * Callback for one task upload, holding that task, its context and its result callback. Network
 * errors and most data errors put the task back into the owner's queue. Data error codes 87 and 91
 * instead report state 0 to the owner's listener and do not requeue. A successful reply sets the
 * shared EventDispatcher.timeOffset and is handed to TaskUploader.handleResponse.
 */
package cn.m4399.offerwall.core;

import android.content.Context;
import android.os.Looper;

import cn.m4399.offerwall.model.task.EventDispatcher;
import cn.m4399.offerwall.model.bean.TaskInfoBean;
import cn.m4399.offerwall.model.http.ApiResponseHandler;
import cn.m4399.offerwall.model.http.ResponseParser;
import cn.m4399.offerwall.util.Logger;

class UploadListener extends ApiResponseHandler {
  final TaskUploader owner;
  final TaskInfoBean task;
  final Context context;
  final ResultCallback callback;

  UploadListener(TaskUploader owner, Looper looper, TaskInfoBean task, Context context,
      ResultCallback callback) {
    // The looper passed in is the context's main looper, as set up by TaskUploader.enqueueTask.
    super(looper);
    this.owner = owner;
    this.task = task;
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void onError(int code, String message) {
    Logger.debugFormat("上传任务 : message =  %s  ", message);
    try {
      owner.taskQueue.addTask(task);
    } catch (InterruptedException e) {
      Logger.errorFormat("添加到队列失败...");
    }
    Logger.debugFormat("发送请求失败：%s", message);
  }

  @Override
  public void onDataError(int errorCode, String message, String data) {
    if (errorCode == 87 || errorCode == 91) {
      if (owner.listener != null) {
        owner.listener.onTaskState(0, task);
      }
    } else {
      try {
        owner.taskQueue.addTask(task);
      } catch (InterruptedException e) {
        Logger.errorFormat("添加到队列失败...");
      }
    }
  }

  @Override
  public void onResult(long timeOffset, String message, ResponseParser parser) {
    EventDispatcher.timeOffset = timeOffset;

    Logger.debugFormat("上传任务成功 : type =  %s  ;  result = %s", task.getBaseType(),
        parser.getResult());

    owner.handleResponse(context, task, parser.getResult(), callback);
  }
}
