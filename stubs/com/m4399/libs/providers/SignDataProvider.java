// Stand-in for the host's signed-request provider: the subclass's parameters are sent as the request's form
// fields (the host also signs them for its server; the server stand-in checks no signature).
package com.m4399.libs.providers;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public abstract class SignDataProvider extends NetworkDataProvider {

    protected abstract void buildSignRequestParams(String url, HashMap<String, String> params);

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        HashMap<String, String> signParams = new HashMap<>();
        buildSignRequestParams(url, signParams);
        for (Map.Entry<String, String> entry : signParams.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
    }
}
