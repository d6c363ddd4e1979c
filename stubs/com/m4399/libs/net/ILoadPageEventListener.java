// Stand-in for the host's request listener.
package com.m4399.libs.net;

import org.json.JSONObject;

public interface ILoadPageEventListener {
    void onBefore();

    void onSuccess();

    void onFailure(Throwable error, String content, HttpRequestFailureType failureType, JSONObject result);
}
