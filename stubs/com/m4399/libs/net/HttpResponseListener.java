// Stand-in for the host's raw reply listener: the reply's JSON body, or the failure, as it came.
package com.m4399.libs.net;

import org.apache.http.Header;
import org.json.JSONObject;

public abstract class HttpResponseListener {
    private final ApiType mApiType;
    private String mUrl;

    public HttpResponseListener(ApiType apiType) {
        mApiType = apiType;
    }

    public abstract void onSuccess(JSONObject content, Header[] headers, boolean isCache);

    public abstract void onFailure(Throwable error, String content, HttpRequestFailureType failureType, Header[] headers);

    public void onFinish() {
    }

    public void onProgress(long current, long count) {
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    // --- game hub ---
    private HttpResponseDataKind mDataKind = HttpResponseDataKind.HttpRequest;

    public void setResponseDataKind(HttpResponseDataKind kind) {
        mDataKind = kind;
    }
}
