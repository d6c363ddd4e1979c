package cn.m4399.offerwall.presenter;

import cn.m4399.offerwall.model.account.AccountInfo;
import cn.m4399.offerwall.model.bean.PointsInfoBean;
import cn.m4399.offerwall.model.http.ApiResponseHandler;
import cn.m4399.offerwall.model.http.ResponseParser;
import cn.m4399.offerwall.util.Logger;

import java.util.List;

import org.json.JSONException;

class AppListCallback extends ApiResponseHandler {

    final AppListPresenter presenter;
    final String errorMessage;
    // the task made for this load: a later load cancels it and makes its own
    final AppListLoadTask loadTask;

    AppListCallback(AppListPresenter presenter, String errorMessage) {
        this.presenter = presenter;
        this.errorMessage = errorMessage;
        this.loadTask = presenter.loadTask;
    }

    @Override public void onError(int code, String message) {
        Logger.debugFormat("app推荐页 : message =  %s ", message);
        presenter.view.showError(-43990, this.errorMessage);
    }

    @Override public void onDataError(int code, String message, String result) {
        Logger.debugFormat("app推荐页 : code = %s, message =  %s ", code, message);
        presenter.view.showError(code, message);
    }

    @Override public void onResult(long timestamp, String message, ResponseParser parser) {
        AccountInfo.getInstance().setTimeOffset(timestamp);
        Logger.debugFormat("app推荐页 : message =  %s  ;  result = %s", message, parser.getResult());
        try {
            List<PointsInfoBean> list = parser.parsePointsList();
            // a task that a later load cancelled has ended already and can't run: its reply is dropped
            if (!loadTask.isCancelled()) {
                loadTask.execute(list);
            }
        } catch (JSONException exception) {
            onDataError(-111, "", parser.getResult());
        }
    }

}
