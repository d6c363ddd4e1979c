// Stand-in for the host's star mark of a friend: posts the flag to the host's star endpoint; the answer
// is not read.
package com.m4399.libs.providers;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;

import org.json.JSONObject;

public class ModifyFriendsStarProvider extends NetworkDataProvider {
    private String mFollowedUid;
    private int mStar;

    public void setFollowedUid(String uid) {
        mFollowedUid = uid;
    }

    public void setStar(int star) {
        mStar = star;
    }

    public void excuteUpdate() {
        loadData("app/android/v2.1.0/friend-star.html", HttpRequestMethod.POST, null);
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        params.put("fid", mFollowedUid);
        params.put("star", mStar);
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
