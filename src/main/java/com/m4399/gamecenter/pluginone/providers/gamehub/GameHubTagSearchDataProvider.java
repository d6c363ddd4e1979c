/*
 * Loads threads carrying a given tag, page by page, into one list. setID stores the tag id, and
 * loadData sends a GET to the tag search endpoint with that id, 20 as n and the start key.
 * parseResponseData reads the normal array inside threadList and turns each element into a
 * GameHubTopicInfoModel appended to the list. isEmpty and clearAllData both work on that same
 * list.
 */
package com.m4399.gamecenter.pluginone.providers.gamehub;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.models.gamehub.GameHubTopicInfoModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IDataProviderResetable;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameHubTagSearchDataProvider extends NetworkDataProvider
        implements IPageDataProvider, IDataProviderResetable
{
    private ArrayList<GameHubTopicInfoModel> mNormals = new ArrayList<GameHubTopicInfoModel>();

    /**
     * Has no default and stays null until setID is called; it is sent as tagId exactly as stored.
     */
    private String mID;
    
    public void setID(String tagId) {
        this.mID = tagId;
    }
    
    public ArrayList<GameHubTopicInfoModel> getNormals()
    {
        // Returns the live list, which grows as each page is parsed.
        return mNormals;
    }

    @Override
    public void reset()
    {
        init();
    }

    @Override
    protected ApiType getApiType()
    {
        return ApiType.Dynamic;
    }

    @Override
    protected void parseResponseData(JSONObject content)
    {
        // Entries are read only from content.threadList.normal; other keys under threadList are
        // not read.
        JSONObject object = JSONUtils.getJSONObject("threadList", content);
        JSONArray jsonArray = JSONUtils.getJSONArray("normal", object);
        for (int i = 0; i < jsonArray.length(); i++)
        {
            JSONObject jsonObject = JSONUtils.getJSONObject(i, jsonArray);
            GameHubTopicInfoModel topicItemModel = new GameHubTopicInfoModel();
            topicItemModel.parse(jsonObject);
            mNormals.add(topicItemModel);
        }
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params)
    {
        params.put("tagId", mID);
        params.put("n", 20);
        params.put("startKey", getStartKey());
    }

    @Override
    public boolean isEmpty()
    {
        return mNormals.isEmpty();
    }

    @Override
    public void clearAllData()
    {
        // Public here, unlike the protected clearAllData of the other providers, so callers can
        // empty the list directly.
        mNormals.clear();
    }

    @Override
    public void loadData(ILoadPageEventListener listener)
    {
        String url = "app/forums/android/v3.0/forum-searchByTag.html";
        super.loadData(url, HttpRequestMethod.GET, listener);
    }

}
