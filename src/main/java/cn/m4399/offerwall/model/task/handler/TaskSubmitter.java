/*
 * Builds a collect request from a TaskInfoBean, posts it to the task endpoint and hands the reply
 * to TaskSubmitCallback, which reports to the listener.
 */
package cn.m4399.offerwall.model.task.handler;

import android.content.Context;

import cn.m4399.offerwall.model.bean.TaskInfoBean;
import cn.m4399.offerwall.model.http.HttpHelper;
import cn.m4399.offerwall.model.http.HttpRequest;
import cn.m4399.offerwall.model.http.TaskReporter;

public class TaskSubmitter {

    TaskListener listener;

    public TaskSubmitter(TaskListener listener) {
        this.listener = listener;
    }

    public void submitTask(Context context, TaskInfoBean taskInfo) {
        // With no context or listener the call returns at once and no callback fires.
        if (context == null || listener == null) {
            return;
        }
        HttpRequest request = TaskReporter.buildCollectRequest(taskInfo);
        request.setUrl("http://api.offerwall.example/jifenqiang/task-getTask.html");
        int ret = HttpHelper.request(context, request, new TaskSubmitCallback(this, taskInfo));
        // A -1 return is reported as a failure right away; other values leave the reporting to the
        // callback.
        if (ret == -1) {
            listener.onRequestFailed(taskInfo);
        }
    }
}
