/*
 * Loads the level table together with the current level and experience values. Each entry of the
 * list array becomes a UserLevelModel appended to mUserLevelModels, and currentLevel, currentExp
 * and nextExp are read from the top level of the same reply. No parameters are sent, and isEmpty
 * follows the list alone.
 */
package com.m4399.gamecenter.pluginone.providers.user;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.models.user.UserLevelModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.ArrayListEx;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserLeverDataProvider extends NetworkDataProvider implements IPageDataProvider {

    private ArrayListEx<UserLevelModel> mUserLevelModels;
    private int mLevel;
    private int mCurrentExp;
    private int mNextExp;

    public UserLeverDataProvider() {
        mUserLevelModels = new ArrayListEx<>();
    }

    public int getLevel() {
        return mLevel;
    }

    public int getCurrentExp() {
        return mCurrentExp;
    }

    public int getNextExp() {
        return mNextExp;
    }

    public ArrayListEx<UserLevelModel> getUserLevelModels() {
        return mUserLevelModels;
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "app/android/v2.1.0/user-level.html";
        super.loadData(url, HttpRequestMethod.GET, listener);
    }

    @Override
    public boolean isEmpty() {
        // Depends only on the list, so a reply with level values but an empty list counts as
        // empty.
        return mUserLevelModels.isEmpty();
    }

    @Override
    protected void clearAllData() {
        mUserLevelModels.clear();
    }


    @Override
    protected ApiType getApiType() {
        return ApiType.DynamicNoNeedCache;
    }

    @Override
    protected void parseResponseData(JSONObject data) {
        // Entries are appended, so a second load without clearAllData would hold the table twice.
        JSONArray jsonArray = JSONUtils.getJSONArray("list", data);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = JSONUtils.getJSONObject(i, jsonArray);
            UserLevelModel userLevelModel = new UserLevelModel();
            userLevelModel.parse(jsonObject);
            mUserLevelModels.add(userLevelModel);
        }
        // These three ints are overwritten on every parse, unlike the list, which accumulates.
        mLevel = JSONUtils.getInt("currentLevel", data);
        mCurrentExp = JSONUtils.getInt("currentExp", data);
        mNextExp = JSONUtils.getInt("nextExp", data);
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {

    }
}
