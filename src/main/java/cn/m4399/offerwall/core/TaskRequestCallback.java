/*
 * Maps the HTTP outcome of TaskPresenter.launch onto the presenter's EventCallback. Transport
 * errors become -43990 with the stored no-network message, and data errors pass through with the
 * server's code. A successful result is parsed into an EventBean for onEvent.
 */
package cn.m4399.offerwall.core;

import cn.m4399.offerwall.model.bean.EventBean;
import cn.m4399.offerwall.model.http.ApiResponseHandler;
import cn.m4399.offerwall.model.http.ResponseParser;
import cn.m4399.offerwall.model.account.AccountInfo;
import cn.m4399.offerwall.util.Logger;

import org.json.JSONException;

class TaskRequestCallback extends ApiResponseHandler {
    final String errorMessage;
    final TaskPresenter presenter;

    TaskRequestCallback(TaskPresenter taskPresenter, String message) {
        presenter = taskPresenter;
        errorMessage = message;
    }

    @Override
    public void onError(int code, String message) {
        Logger.debugFormat("接任务 :  code = %s, message = %s", code, message);
        presenter.listener.onError(-43990, errorMessage);
    }

    @Override
    public void onDataError(int code, String message, String data) {
        Logger.debugFormat("接任务 : code = %s, message = %s", code, message);
        presenter.listener.onError(code, message);
    }

    @Override
    public void onResult(long timeOffset, String message, ResponseParser rp) {
        // Recorded before parsing, so the offset is kept even when parsing fails.
        AccountInfo.getInstance().setTimeOffset(timeOffset); // 记录时间戳

        Logger.debugFormat("接任务 : message =  %s  ;  result = %s",message, rp.getResult());
        try {
            EventBean bean = rp.parseEvent();
            presenter.listener.onEvent(bean);
        } catch (JSONException e) {
            // A parse failure goes through onDataError, so the listener sees code -111.
            onDataError(-111, "json解析错误", rp.getResult());
        }
    }
}
