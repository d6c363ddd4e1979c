package cn.m4399.offerwall.presenter;

import android.content.Context;

import cn.m4399.offerwall.model.http.ApiResponseHandler;
import cn.m4399.offerwall.model.http.ResponseParser;
import cn.m4399.offerwall.util.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RedPointCallback extends ApiResponseHandler {

    final RedPointPresenter presenter;
    final Context context;
    final String errorMessage;

    RedPointCallback(RedPointPresenter presenter, Context context, String errorMessage) {
        this.presenter = presenter;
        this.context = context;
        this.errorMessage = errorMessage;
    }

    @Override public void onError(int code, String message) {
        Logger.debugFormat("追加页面 : message =  %s  ", message);
        presenter.view.showError(-43990, this.errorMessage);
    }

    @Override public void onDataError(int code, String message, String result) {
        Logger.debugFormat("追加页面 : message =  %s  ", message);
        presenter.view.showError(code, message);
    }

    @Override public void onResult(long timestamp, String message, ResponseParser parser) {
        Logger.debugFormat("追加页面 : message =  %s  ;  result = %s", message, parser.getResult());
        try {
            boolean isAppTask = new JSONObject(parser.getResult()).optBoolean("red_point_state");
            List list = parser.parseTaskPointsList();
            if (list != null) presenter.checkAllInstalled(context, list);
            presenter.view.showRedPoint(list, isAppTask);
        } catch (JSONException exception) {
            onDataError(-111, "", parser.getResult());
        }
    }

}
