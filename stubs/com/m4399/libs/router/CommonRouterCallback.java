// Stand-in for the host's base of router callbacks: the host runs one with the request's values, and it
// answers by a broadcast whose intent carries the error message when the work failed.
package com.m4399.libs.router;

import android.content.Intent;
import android.text.TextUtils;

import com.m4399.libs.net.HttpRequestFailureType;

import java.util.Map;

public abstract class CommonRouterCallback {

    public abstract void run(Map<String, String> paramsMap);

    protected Intent createActionIntent(String action, Throwable throwable, String errorMsg, HttpRequestFailureType failureType) {
        Intent intent = new Intent(action);
        if (throwable != null || failureType != null || !TextUtils.isEmpty(errorMsg)) {
            intent.putExtra("intent.extra.router.callback.error.message", TextUtils.isEmpty(errorMsg) ? "操作失败" : errorMsg);
        }
        return intent;
    }
}
