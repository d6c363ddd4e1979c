// Stand-in for the host's photo delete callback: it posts the ids to the host's delete endpoint on the
// server stand-in and tells the plug-in the outcome by the photo.del broadcast (the ids, or the error).
package com.m4399.libs.manager.router;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;

import org.json.JSONObject;

class PhotoDeleteCallback extends NetworkDataProvider {
    static final String ACTION = "com.m4399.gamecenter.controllers.user.action.photo.del";
    private final Context mContext;
    private String mIds;

    PhotoDeleteCallback(Context context) {
        mContext = context.getApplicationContext();
    }

    void delete(String ids) {
        mIds = ids;
        loadData("app/android/v2.1.0/user-photo-del.html", HttpRequestMethod.POST, new ILoadPageEventListener() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onSuccess() {
                send(ACTION + ".callback.message", mIds);
            }

            @Override
            public void onFailure(Throwable error, String content, HttpRequestFailureType type, JSONObject result) {
                send("intent.extra.router.callback.error.message", content == null || content.isEmpty() ? "删除失败" : content);
            }
        });
    }

    private void send(String key, String value) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(key, value);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    @Override
    protected void parseResponseData(JSONObject data) {
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        params.put("ids", mIds);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    protected void clearAllData() {
    }
}
