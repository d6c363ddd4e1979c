// Stand-in for the host's real-name provider: posts the name to the host's real-name endpoint on the server.
package com.m4399.libs.providers.user;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;

import org.json.JSONObject;

public class RegisterVerifyNameDataProvider extends NetworkDataProvider {
    private String mUserName;

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public void loadData(ILoadPageEventListener listener) {
        loadData("app/android/v3.0/user-realname.html", HttpRequestMethod.POST, listener);
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        params.put("realname", mUserName);
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.DynamicNoNeedCache;
    }

    @Override
    protected void parseResponseData(JSONObject data) {
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    protected void clearAllData() {
    }
}
