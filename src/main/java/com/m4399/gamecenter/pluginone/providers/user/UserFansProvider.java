/*
 * Loads one page of a user's fans, or of the users they follow, and appends the entries to
 * mUserList. The follow-type flag picks the endpoint in loadData and, for the fans list, marks
 * each parsed model with setFollowMe(true). Pages are requested 20 at a time from getStartKey.
 * Entries build up across loads until clearAllData empties the list.
 */
package com.m4399.gamecenter.pluginone.providers.user;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.models.user.UserAttentionModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.ArrayListEx;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserFansProvider extends NetworkDataProvider implements IPageDataProvider {

    private String mUid;
    private ArrayListEx<UserAttentionModel> mUserList;
    private boolean isFollowType;

    public UserFansProvider() {
        TAG = "UserFansProvider";
        mUserList = new ArrayListEx<>();
    }

    public ArrayListEx<UserAttentionModel> getUserList() {
        return mUserList;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    /**
     * Passing null throws NullPointerException when the Boolean is unboxed into the primitive
     * field.
     */
    public void setFollowType(Boolean isFollowType) {
        this.isFollowType = isFollowType;
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        // The flag is read each time loadData runs, so it must be set before the call; true
        // selects the follow list, false the fans list.
        String url = isFollowType ? "app/android/v2.1.0/friend-follow.html" : "app/android/v2.1.0/friend-fans.html";
        super.loadData(url, HttpRequestMethod.GET, listener);
    }

    @Override
    public void reloadData(ILoadPageEventListener listener) {
        // The base class is told about the reload before the request starts.
        super.notifyBeginReloading();
        loadData(listener);
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.DynamicNoNeedCache;
    }

    @Override
    protected void parseResponseData(JSONObject data) {
        JSONArray jsonArray = JSONUtils.getJSONArray("data", data);
        for (int i = 0; i < jsonArray.length(); i++) {
            UserAttentionModel userAttentionModel = new UserAttentionModel();
            // Fans are flagged before parse runs, so every model from the fans list starts with
            // followMe set to true.
            if (!isFollowType)
                userAttentionModel.setFollowMe(true);
            userAttentionModel.parse(JSONUtils.getJSONObject(i, jsonArray));
            mUserList.add(userAttentionModel);
        }
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        params.put("uid", mUid);
        params.put("n", 20);
        params.put("startKey", getStartKey());
    }

    @Override
    public boolean isEmpty() {
        // Reflects every page appended so far, not just the last reply.
        return mUserList.isEmpty();
    }

    @Override
    protected void clearAllData() {
        mUserList.clear();
    }
}
