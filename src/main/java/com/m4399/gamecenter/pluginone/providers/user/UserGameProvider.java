/*
 * Loads a page of the games linked to the user given by setUid, turning each entry into a
 * ZoneFeedContentModel.AimGame appended to aimGameList. Requests ask for 20 items starting at
 * getStartKey. Parsed items accumulate across pages until clearAllData empties the list, and
 * isEmpty reports whether any have been kept.
 */
package com.m4399.gamecenter.pluginone.providers.user;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.models.zone.ZoneFeedContentModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.ArrayListEx;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserGameProvider extends NetworkDataProvider implements IPageDataProvider {

    private ArrayListEx<ZoneFeedContentModel.AimGame> aimGameList = new ArrayListEx<>();
    private String mUid;

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "app/android/v2.1.0/user-game.html";
        super.loadData(url, HttpRequestMethod.GET, listener);
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        params.put("n", 20);
        params.put("startKey", getStartKey());
        params.put("uid", mUid);
    }

    @Override
    protected void parseResponseData(JSONObject data) {
        // A null reply leaves the list unchanged instead of failing.
        if (data != null) {
            JSONArray jsonArray = JSONUtils.getJSONArray("data", data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = JSONUtils.getJSONObject(i, jsonArray);
                ZoneFeedContentModel.AimGame aimGame = new ZoneFeedContentModel.AimGame();
                aimGame.parse(jsonObject);
                aimGameList.add(aimGame);
            }
        }
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    /**
     * Returns the field itself, so entries from later pages appear in the list the caller already
     * holds.
     */
    public ArrayListEx<ZoneFeedContentModel.AimGame> getGameList() {
        return aimGameList;
    }

    @Override
    public boolean isEmpty() {
        return aimGameList.isEmpty();
    }

    @Override
    public void clearAllData() {
        aimGameList.clear();
    }
}
