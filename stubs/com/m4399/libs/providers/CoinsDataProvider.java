// Stand-in for the host's coin count of the signed-in user: read from the server
// (app/android/v2.0/user-hebi.html, result {hebi}).
package com.m4399.libs.providers;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;

import org.json.JSONObject;

public class CoinsDataProvider extends NetworkDataProvider {
    private int mCoins;

    @Override
    public void loadData(ILoadPageEventListener listener) {
        loadData("app/android/v2.0/user-hebi.html", HttpRequestMethod.GET, listener);
    }

    public int getCoins() {
        return mCoins;
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    @Override
    protected void parseResponseData(JSONObject data) {
        mCoins = data.optInt("hebi");
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        params.put("uid", ApplicationBase.getApplication().getUserCenterManager().getSession().getUserPtUid());
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    protected void clearAllData() {
        mCoins = 0;
    }
}
