/*
 * Sends a signed POST to the QR auth-session endpoint with caching off, passing the session string
 * as the "data" parameter. Nothing from the response is parsed or kept, so clearAllData is a no-op
 * and isEmpty always returns false.
 */
package com.m4399.gamecenter.pluginone.providers.qrauth;

import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.SignDataProvider;

import java.util.HashMap;

import org.json.JSONObject;

public class QrAuthSessionDataProvider extends SignDataProvider {

    /**
     * Starts as an empty string rather than null, so a request built before setSession is called
     * sends an empty "data" value.
     */
    private String mSession = "";

    public QrAuthSessionDataProvider() {
        TAG = "QrAuthSessionDataProvider";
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
        // The value is read at request-build time, so the latest setSession call before loadData
        // is what gets sent.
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
        String url = "service/android/user-qrAuthSession.html";
        super.loadData(url, HttpRequestMethod.POST, listener);
    }
}
