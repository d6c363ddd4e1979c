/*
 * Submits a game's name, description text and an id to the upload-game endpoint by POST. The three
 * setters store the values, and buildRequestParams sends them as name, description and mark. The
 * response is ignored, isEmpty is always false and there is nothing to clear.
 */
package com.m4399.gamecenter.pluginone.providers.gamehub;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;

import org.json.JSONObject;

public class GameHubUploadApkDataProvider extends NetworkDataProvider implements
        IPageDataProvider
{

    private String mGameName;
    private String mGameInfo;
    private String mUuId;

    public void setGameName(String name)
    {
        mGameName = name;
    }

    public void setGameInfo(String info)
    {
        mGameInfo = info;
    }

    public void setUuid(String id)
    {
        mUuId = id;
    }

    @Override
    protected ApiType getApiType()
    {
        return ApiType.DynamicNoNeedCache;
    }

    @Override
    protected void parseResponseData(JSONObject content)
    {
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params)
    {
        // The game info goes out under description and the uuid under mark; any value whose setter
        // was not called is null.
        params.put("name", mGameName);
        params.put("description", mGameInfo);
        params.put("mark", mUuId);
    }

    @Override
    public boolean isEmpty()
    {
        return false;
    }

    @Override
    protected void clearAllData()
    {
    }

    @Override
    public void loadData(ILoadPageEventListener listener)
    {
        String url = "user/box/android/v1.0/upload-game.html";
        super.loadData(url, HttpRequestMethod.POST, listener);
    }

}
