// Stand-in for the host's router callback base: the host router creates a plug-in callback by class name
// and runs it with the request's values; its results go out as local broadcasts.
package com.m4399.libs.router;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.m4399.libs.ApplicationBase;
import com.m4399.libs.net.HttpRequestFailureType;

import java.util.Map;
import android.text.TextUtils;

public abstract class CommonRouterCallback {
    public static final String ERROR_MESSAGE = "intent.extra.router.callback.error.message";
    public static final String FAILURE_TYPE = "intent.extra.router.callback.failure.type";

    public abstract void run(Map<String, String> params);

    /**
     * The result broadcast: the action, with the error message (never empty for a failure) and the failure's
     * status code when the request failed.
     */
    protected Intent createActionIntent(String action, Throwable error, String errorMsg, HttpRequestFailureType failureType) {
        Intent intent = new Intent(action);
        if (error != null || failureType != null) {
            // a failure always says so, with the network failure text when the reply gave none
            intent.putExtra(ERROR_MESSAGE, android.text.TextUtils.isEmpty(errorMsg)
                    ? ApplicationBase.getApplication().getString(com.m4399.libs.R.string.network_failure) : errorMsg);
        } else if (errorMsg != null) {
            intent.putExtra(ERROR_MESSAGE, errorMsg);
        }
        if (failureType != null) {
            intent.putExtra(FAILURE_TYPE, failureType.getStatusCode());
        }
        return intent;
    }

    protected void postAction(String action, Throwable error, String errorMsg, HttpRequestFailureType failureType) {
        LocalBroadcastManager.getInstance(ApplicationBase.getApplication())
                .sendBroadcast(createActionIntent(action, error, errorMsg, failureType));
    }
}
