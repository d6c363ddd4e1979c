/*
 * Sends a counter request tagged with refer "zlhq" and the key set through setKey. The response
 * body is ignored and no data is kept. isEmpty always reports false, so a finished request is
 * never treated as empty.
 */
package com.m4399.gamecenter.pluginone.providers.earnmoney;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;

import org.json.JSONObject;

public class EarnMoneyCountDataProvider extends NetworkDataProvider implements IPageDataProvider {

    private String mKey;

    /**
     * Must be called before loadData, since buildRequestParams sends the stored key.
     */
    public void setKey(String key) {
        mKey = key;
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    @Override
    protected void parseResponseData(JSONObject jsonObject) {
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        params.put("refer", "zlhq");
        params.put("key", mKey);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    protected void clearAllData() {
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "app/android/v2.1.1/counter-incment.html";
        super.loadData(url, HttpRequestMethod.GET, listener);
    }
}
