/*
 * Fetches the earn-money help text with ApiType.Static: a title, the content body and a flag for
 * WebView display. A null response leaves earlier values untouched. isEmpty always reports false
 * and clearAllData keeps the fields, so the last loaded text stays available.
 */
package com.m4399.gamecenter.pluginone.providers.earnmoney;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class EarnMoneyHelpContextDataProvider extends NetworkDataProvider {

    private String mTitle;
    private String mContext;
    private boolean mShowByWebView;

    public String getTitle() {
        return mTitle;
    }

    public String getContext() {
        return mContext;
    }

    public boolean isShowByWebView() {
        return mShowByWebView;
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "service/android/v3.0/help-key-androidHebiHelpSimple-json-1.html";
        super.loadData(url, HttpRequestMethod.GET, listener);
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Static;
    }

    @Override
    protected void parseResponseData(JSONObject content) {
        if (null != content) {
            mTitle = JSONUtils.getString("title", content);
            mContext = JSONUtils.getString("content", content);
            // The "webview_show" boolean is what isShowByWebView returns.
            mShowByWebView = JSONUtils.getBoolean("webview_show", content);
        }
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {

    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    protected void clearAllData() {
    }
}
