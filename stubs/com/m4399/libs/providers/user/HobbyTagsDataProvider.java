// Stand-in for the host's hobby tag provider: the tags a user can pick, from the host's tag endpoint.
package com.m4399.libs.providers.user;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.models.hobbytag.HobbyTagModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class HobbyTagsDataProvider extends NetworkDataProvider {
    private final ArrayList<HobbyTagModel> mTags = new ArrayList<>();

    @Override
    public void loadData(ILoadPageEventListener listener) {
        loadData("app/android/v3.0/user-tags.html", HttpRequestMethod.GET, listener);
    }

    public ArrayList<HobbyTagModel> getTagArray() {
        return mTags;
    }

    @Override
    protected void parseResponseData(JSONObject data) {
        JSONArray list = JSONUtils.getJSONArray("data", data);
        for (int i = 0; i < list.length(); i++) {
            HobbyTagModel tag = new HobbyTagModel();
            tag.parse(JSONUtils.getJSONObject(i, list));
            mTags.add(tag);
        }
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
    }

    @Override
    public boolean isEmpty() {
        return mTags.isEmpty();
    }

    @Override
    protected void clearAllData() {
        mTags.clear();
    }
}
