/*
 * Sends a signed POST to the QR confirm-auth endpoint with caching off, carrying the session
 * string set through setSession as the "data" parameter. setSession must precede loadData, or the
 * empty default is sent. The response body is not parsed and nothing is stored, so clearAllData
 * has nothing to clear and isEmpty always reports false.
 */
package com.m4399.gamecenter.pluginone.providers.qrauth;

import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.SignDataProvider;

import java.util.HashMap;

import org.json.JSONObject;

public class QrAuthLoginDataProvider extends SignDataProvider {

    private String mSession = "";

    public QrAuthLoginDataProvider() {
        TAG = "QrAuthLoginDataProvider";
    }

    public void setSession(String session) {
        mSession = session;
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.DynamicNoNeedCache;
    }

    @Override
    protected void parseResponseData(JSONObject content) {

    }

    @Override
    protected void buildSignRequestParams(String url, HashMap<String, String> params) {
        // The session goes into the map that the signing base receives, so it is part of the
        // signed parameters.
        params.put("data", mSession);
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
        String url = "service/android/user-qrComfirmAuth.html";
        super.loadData(url, HttpRequestMethod.POST, listener);
    }
}
