package cn.m4399.offerwall.presenter;

import cn.m4399.offerwall.model.bean.EventBean;
import cn.m4399.offerwall.model.http.ApiResponseHandler;
import cn.m4399.offerwall.model.http.ResponseParser;
import cn.m4399.offerwall.util.Logger;

import java.util.List;

import org.json.JSONException;

class TaskListCallback extends ApiResponseHandler {

    final TaskLoaderImpl loader;

    TaskListCallback(TaskLoaderImpl loader) {
        this.loader = loader;
    }

    @Override public void onError(int code, String message) {
        Logger.debugFormat("获取所有任务 : message =  %s  ", message);
        loader.view.onLoadFinished();

    }

    @Override public void onDataError(int code, String message, String result) {
        Logger.debugFormat("获取所有任务 : result =  %s  ", result);
        loader.view.onLoadFinished();

    }

    @Override public void onResult(long timestamp, String message, ResponseParser parser) {
        Logger.debugFormat("获取所有任务 : message =  %s  ;  result = %s", message, parser.getResult());
        try {
            List<EventBean> beans = parser.parseEventList();
            if (beans == null || beans.size() == 0) {
                onDataError(-111, "", parser.getResult());
            } else {
                loader.view.onEventsLoaded(beans);
            }
        } catch (JSONException exception) {
            onDataError(-111, "", parser.getResult());
        }

    }

}
