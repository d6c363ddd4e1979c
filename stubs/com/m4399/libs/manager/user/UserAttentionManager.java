// Stand-in for the host's follow service: follows or unfollows the user on the host's follow endpoint and
// tells the listener the new relation.
package com.m4399.libs.manager.user;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.models.user.UserAttentionState;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestFailureType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;

import org.json.JSONObject;

public class UserAttentionManager {
    private static final UserAttentionManager sInstance = new UserAttentionManager();

    public static UserAttentionManager getInstance() {
        return sInstance;
    }

    /** Following is added when the signed-in user doesn't follow yet, else removed. */
    public void changeAttentionState(final String ptUid, UserAttentionState current, final UserAttentionListener listener) {
        final boolean follow = current == UserAttentionState.none || current == UserAttentionState.attentionMeSingle;
        boolean followsMe = current == UserAttentionState.attentionMeSingle || current == UserAttentionState.attentionEachOther;
        final UserAttentionState next = UserAttentionState.valueOf(followsMe, follow);
        new NetworkDataProvider() {
            @Override
            protected ApiType getApiType() {
                return ApiType.DynamicNoNeedCache;
            }

            @Override
            protected void parseResponseData(JSONObject data) {
            }

            @Override
            protected void buildRequestParams(String url, RequestParams params) {
                params.put("uid", ptUid);
                params.put("action", follow ? "follow" : "unfollow");
            }

            @Override
            public boolean isEmpty() {
                return false;
            }

            @Override
            protected void clearAllData() {
            }

            @Override
            public void loadData(ILoadPageEventListener listener) {
                loadData("app/android/v2.1.0/friend-attention.html", HttpRequestMethod.POST, listener);
            }
        }.loadData(new ILoadPageEventListener() {
            @Override
            public void onBefore() {
                listener.attentionBefore();
            }

            @Override
            public void onSuccess() {
                listener.attentionState(next);
            }

            @Override
            public void onFailure(Throwable error, String content, HttpRequestFailureType type, JSONObject result) {
                listener.attentionFailure();
            }
        });
    }
}
