/*
 * Loads a game's video list page by page into one list. It sends the gid, an optional key, 20 as n
 * and the start key by GET to the video list endpoint. parseResponseData turns each element of the
 * data array into a GameHubVideoModel and appends it to the list. The gid and key come from the
 * shared base class.
 */
package com.m4399.gamecenter.pluginone.providers.gamehub;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.m4399.gamecenter.pluginone.models.gamehub.GameHubVideoModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameHubVideoListProvider extends GameHubVideoNewsBaseListProvider
{
    /**
     * Created in the constructor and returned live by getVideoList; it grows with each parsed page
     * and only clearAllData empties it.
     */
    private ArrayList<GameHubVideoModel> dataVideoList;

    public GameHubVideoListProvider()
    {
        TAG = "GameHubVideoListProvider";
        dataVideoList = new ArrayList<GameHubVideoModel>();
    }

    /**
     * @return the dataVideoList
     */
    public ArrayList<GameHubVideoModel> getVideoList()
    {
        return dataVideoList;
    }

    @Override
    protected ApiType getApiType()
    {
        return ApiType.Static;
    }

    @Override
    protected void parseResponseData(JSONObject content)
    {
        JSONArray dataArray = JSONUtils.getJSONArray("data", content);
        for(int i=0;i < dataArray.length();i++)
        {
            GameHubVideoModel gameHubVideoModel = new GameHubVideoModel();
            gameHubVideoModel.parse(JSONUtils.getJSONObject(i, dataArray));
            dataVideoList.add(gameHubVideoModel);
        }
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params)
    {
        params.put("gid", mGid);
        // TextUtils.isEmpty is true for null and "", so with a key of "" the request carries only
        // gid, n and startKey.
        if (!TextUtils.isEmpty(mKey))
        {
            params.put("key", mKey);
        }
        params.put("n", 20);
        params.put("startKey", getStartKey());
    }

    @Override
    public boolean isEmpty()
    {
        return dataVideoList.isEmpty();
    }

    @Override
    protected void clearAllData()
    {
        dataVideoList.clear();
    }

    @Override
    public void loadData(ILoadPageEventListener listener)
    {
        String url = "app/android/v2.1.1/video-list.html";
        super.loadData(url, HttpRequestMethod.GET, listener);
    }
}
