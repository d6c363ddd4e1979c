// Stand-in for the host's remote config: read from the server (app/android/v2.0/config-remote.html,
// result {jfq: [channel keys that are switched on]}).
package com.m4399.libs.manager.config;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.manager.jifenqian.JifenQianChannal;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class RemoteConfigManager extends NetworkDataProvider implements IRemoteConfigManager {
    private final Set<String> mOpenChannels = new HashSet<String>();

    @Override
    public boolean isLoaded() {
        return isDataLoaded();
    }

    @Override
    public void loadConfig(ILoadPageEventListener listener) {
        loadData("app/android/v2.0/config-remote.html", HttpRequestMethod.GET, listener);
    }

    @Override
    public boolean isOpenJifenqianChannel(JifenQianChannal channel) {
        return channel != null && mOpenChannels.contains(channel.getKey());
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    @Override
    protected void parseResponseData(JSONObject data) {
        mOpenChannels.clear();
        JSONArray channels = data.optJSONArray("jfq");
        for (int i = 0; channels != null && i < channels.length(); i++) {
            mOpenChannels.add(channels.optString(i));
        }
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
    }

    @Override
    public boolean isEmpty() {
        return mOpenChannels.isEmpty();
    }

    @Override
    protected void clearAllData() {
        mOpenChannels.clear();
    }
}
