// Stand-in for the host's profile change provider: posts the new nick to the user-modify API.
package com.m4399.libs.providers.user;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;

import org.json.JSONObject;

public class UserModifyProvider extends NetworkDataProvider {
    private String mNick;

    public void setNick(String nick) {
        mNick = nick;
    }

    public String getNick() {
        return mNick;
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        loadData("app/android/v2.1.1/user-modify.html", HttpRequestMethod.POST, listener);
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.DynamicNoNeedCache;
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        params.put("nick", mNick);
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
