/*
 * Fetches the talents data of one forum into a single GameHubTalentDataModel. setForumId stores
 * the forum id, loadData posts it as forumsId to the talents endpoint, and parseResponseData hands
 * the whole response object to the model to parse. parseLocalResponseData instead reads a bundled
 * asset JSON file and feeds it through the same parse path. isEmpty and clearAllData both delegate
 * to the model.
 */
package com.m4399.gamecenter.pluginone.providers.gamehub;

import com.loopj.android.http.RequestParams;
import com.m4399.gamecenter.pluginone.models.gamehub.GameHubTalentDataModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GameHubTalentDataProvider extends NetworkDataProvider implements
        IPageDataProvider
{
    private GameHubTalentDataModel mTalentDataModel;
    /**
     * An int, so it is 0 and sent as forumsId if setForumId is never called.
     */
    private int mForumId;

    public GameHubTalentDataProvider()
    {
        TAG = "GameHubTalentDataProvider";
        // The model is created once and reused, so getTalentDataModel returns the same instance
        // across loads, and clearAllData empties it in place.
        mTalentDataModel = new GameHubTalentDataModel();
    }

    public GameHubTalentDataModel getTalentDataModel()
    {
        return mTalentDataModel;
    }

    public void setForumId(int forumId)
    {
        this.mForumId = forumId;
    }

    @Override
    public void loadData(ILoadPageEventListener listener)
    {
        String url = "app/forums/android/v2.0/thread-tablentsWithModerator.html";
        super.loadData(url, HttpRequestMethod.POST, listener);
    }

    @Override
    protected ApiType getApiType()
    {
        return ApiType.DynamicNoNeedCache;
    }

    @Override
    protected void parseResponseData(JSONObject content)
    {
        mTalentDataModel.parse(content);
    }
    
    @Override
    protected void parseLocalResponseData() throws JSONException {
        // Reading the asset can throw JSONException, which propagates to the caller instead of
        // being caught here.
        JSONObject test = JSONUtils.parseJSONDataFromAssert("m4399_test_json_gamehub_talent.json");
        parseResponseData(test);
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params)
    {
        params.put("forumsId", mForumId);
    }

    @Override
    public boolean isEmpty()
    {
        return mTalentDataModel.isEmpty();
    }

    @Override
    protected void clearAllData()
    {
        mTalentDataModel.clear();
    }
}
