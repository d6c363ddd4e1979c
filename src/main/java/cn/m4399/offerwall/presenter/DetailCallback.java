package cn.m4399.offerwall.presenter;

import cn.m4399.offerwall.model.bean.SignInfoBean;
import cn.m4399.offerwall.model.http.ApiResponseHandler;
import cn.m4399.offerwall.model.http.ResponseParser;
import cn.m4399.offerwall.util.Logger;

import org.json.JSONException;

class DetailCallback extends ApiResponseHandler {

    final DetailPresenter presenter;
    final String errorMessage;
    /** The load task of the request that this reply answers; a later request has its own. */
    final DetailLoadTask loadTask;

    DetailCallback(DetailPresenter presenter, String errorMessage) {
        this.presenter = presenter;
        this.errorMessage = errorMessage;
        this.loadTask = presenter.loadTask;
    }

    @Override public void onError(int code, String message) {
        Logger.debugFormat("详情页 : message =  %s  ", message);
        presenter.view.showError(-43990, this.errorMessage);
    }

    @Override public void onDataError(int code, String message, String result) {
        Logger.debugFormat("详情页 : message =  %s  ", message);
        presenter.view.showError(code, message);
    }

    @Override public void onResult(long timestamp, String message, ResponseParser parser) {
        Logger.debugFormat("详情页 : message =  %s  ;  result = %s", message, parser.getResult());
        try {
            SignInfoBean signInfoBean = parser.parseSignInfo();
            if (signInfoBean == null) {
                onDataError(-111, "", parser.getResult());
                return;
            }
            // A later request cancelled this reply's task: the reply is stale and shows nothing.
            if (!loadTask.isCancelled()) {
                loadTask.execute(signInfoBean);
            }
        } catch (JSONException exception) {
            onDataError(-111, "", parser.getResult());
        }
    }

}
