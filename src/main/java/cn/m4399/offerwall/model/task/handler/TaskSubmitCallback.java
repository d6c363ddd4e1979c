/*
 * Handles the server reply for one submitted TaskInfoBean and turns it into a listener call.
 * Network and data errors report the bean as failed, and a result is parsed into an EventBean for
 * the listener.
 */
package cn.m4399.offerwall.model.task.handler;

import cn.m4399.offerwall.model.account.AccountInfo;
import cn.m4399.offerwall.model.bean.EventBean;
import cn.m4399.offerwall.model.bean.TaskInfoBean;
import cn.m4399.offerwall.model.http.ApiResponseHandler;
import cn.m4399.offerwall.model.http.ResponseParser;
import cn.m4399.offerwall.util.Logger;

import org.json.JSONException;

class TaskSubmitCallback extends ApiResponseHandler {
    final TaskSubmitter owner;
    final TaskInfoBean task;

    TaskSubmitCallback(TaskSubmitter owner, TaskInfoBean task) {
        this.owner = owner;
        this.task = task;
    }

    /**
     * 请求的网络失败。
     */
    @Override
    public void onError(int stateCode, final String errorString) {
        owner.listener.onRequestFailed(task);
    }

    @Override
    public void onDataError(int code, String message, String data) {
        owner.listener.onRequestFailed(task);
    }

    /**
     * 服务端返回有结果。
     */
    @Override
    public void onResult(long timeOffset, String message, ResponseParser parser) {
        // The server time offset is stored on the shared AccountInfo before parsing, so it is kept
        // even when parsing fails.
        AccountInfo.getInstance().setTimeOffset(timeOffset);
        Logger.debugFormat("中途改变任务接任务 : message =  %s  ;  result = %s", message, parser.getResult());

        EventBean event;
        try {
            event = parser.parseEvent();
            owner.listener.onEvent(event);
        } catch (JSONException e) {
            // A parse failure goes through onDataError, so the listener sees the same failure path
            // as a server data error.
            onDataError(-111, "json解析错误", parser.getResult());
        }
    }
}
