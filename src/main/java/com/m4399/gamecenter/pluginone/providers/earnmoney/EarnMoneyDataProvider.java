/*
 * Fetches one earn-money activity's configuration (its id, URL and title) from a fixed endpoint
 * with no extra parameters. isEmpty reports empty while the id is 0. That covers both a provider
 * that has not loaded and a response that carries no id.
 */
package com.m4399.gamecenter.pluginone.providers.earnmoney;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class EarnMoneyDataProvider extends NetworkDataProvider {

    private String mActivityUrl;
    private int mActivityId;
    private String mActivityName;

    public int getActivityId() {
        return mActivityId;
    }

    public String getActivityUrl() {
        return mActivityUrl;
    }

    public String getActivityName() {
        return mActivityName;
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "app/android/v2.1.1/config-hebiQaAct.html";
        super.loadData(url, HttpRequestMethod.GET, listener);
    }

    @Override
    public boolean isEmpty() {
        return mActivityId == 0;
    }

    @Override
    protected void clearAllData() {
        mActivityUrl = null;
        mActivityId = 0;
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    @Override
    protected void parseResponseData(JSONObject content) {
        // Each load overwrites these fields rather than adding to them. An id of 0 in the response
        // leaves isEmpty true.
        mActivityId = JSONUtils.getInt("id", content);
        mActivityUrl = JSONUtils.getString("url", content);
        mActivityName = JSONUtils.getString("title", content);
    }


    @Override
    protected void buildRequestParams(String url, RequestParams params) {
    }
}
