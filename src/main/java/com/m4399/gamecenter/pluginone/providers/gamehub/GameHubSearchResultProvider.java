/*
 * Loads game hub search results for a keyword and keeps them in one growing list. A caller sets
 * the keyword, then loadData posts it to the search endpoint with the start key and 20 as n.
 * parseResponseData turns each entry of the response's data array into a GameHubDataModel and
 * appends it. reset empties the list and the start key before init, so the next load begins a
 * fresh search, and findGameHubDataModelBy looks entries up by id.
 */
package com.m4399.gamecenter.pluginone.providers.gamehub;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.models.gamehub.GameHubDataModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IDataProviderResetable;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.ArrayListEx;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameHubSearchResultProvider extends NetworkDataProvider implements
        IPageDataProvider, IDataProviderResetable
{

    /**
     * Starts as an empty string rather than null, so a word value exists even if setKeyword is
     * never called.
     */
    private String mKeyword = "";
    private ArrayListEx<GameHubDataModel> mGameHubs = new ArrayListEx<GameHubDataModel>();

    public void setKeyword(String keyword)
    {
        // Results from an earlier keyword stay in mGameHubs until reset or clearAllData empties
        // the list.
        this.mKeyword = keyword;
    }
    
    /**
     * @return the mGameHubs
     */
    public ArrayListEx<GameHubDataModel> getGameHubs()
    {
        // Returns the live list, not a copy; later pages are appended to this same instance.
        return mGameHubs;
    }

    @Override
    protected ApiType getApiType()
    {
        return ApiType.DynamicNoNeedCache;
    }

    @Override
    protected void parseResponseData(JSONObject content)
    {
        JSONArray list = JSONUtils.getJSONArray("data", content);
        JSONObject json;
        GameHubDataModel model;
        // Each call appends to mGameHubs, so earlier pages remain in the list.
        for (int i = 0; i < list.length(); i++)
        {
            json = JSONUtils.getJSONObject(i, list);
            model = new GameHubDataModel();
            model.parse(json);
            mGameHubs.add(model);
        }
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params)
    {
        params.put("n", 20);
        params.put("startKey", getStartKey());
        params.put("word", mKeyword);
    }

    @Override
    public void loadData(ILoadPageEventListener listener)
    {
        String url = "app/forums/android/v2.0/quan-search.html";
        super.loadData(url, HttpRequestMethod.POST, listener);
    }

    @Override
    public boolean isEmpty()
    {
        return mGameHubs.isEmpty();
    }

    @Override
    protected void clearAllData()
    {
        mGameHubs.clear();
    }

    @Override
    public void reset()
    {
        clearAllData();
        // Clears the start key that buildRequestParams sends, so the next request does not carry
        // the key of an earlier search.
        setStartKey("");
        init();
    }
    /**
     * 根据id查找相关数据
     * @param gamehubId
     * @return
     */
    public GameHubDataModel findGameHubDataModelBy(int gamehubId)
    {
        // Scans in list order, skips null entries and returns the first model whose id matches.
        // With ids 5, 9, 9 and gamehubId 9 it returns the second entry; with no match or an empty
        // list it returns null.
        GameHubDataModel result = null;
        GameHubDataModel temp;
        for (int i = 0; i < mGameHubs.size(); i++)
        {
            temp = mGameHubs.get(i);
            if (temp != null && temp.getId() == gamehubId)
            {
                result = temp;
                break;
            }
        }
        return result;
    }
}
