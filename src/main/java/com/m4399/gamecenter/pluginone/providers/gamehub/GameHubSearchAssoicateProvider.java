/*
 * Fetches suggestions for a search keyword with a single POST that sends the word as "word". It
 * parses each item under "data" into a GameHubSearchAssociateModel and appends it to mGameHubs. No
 * start key or limit is sent, so there is no paging here.
 */
package com.m4399.gamecenter.pluginone.providers.gamehub;

import com.loopj.android.http.RequestParams;
import com.m4399.gamecenter.pluginone.models.gamehub.GameHubSearchAssociateModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.ArrayListEx;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联想搜索数据提供器
 */
public class GameHubSearchAssoicateProvider extends NetworkDataProvider implements IPageDataProvider {

    private ArrayListEx<GameHubSearchAssociateModel> mGameHubs = new ArrayListEx<>();

    /**
     * Read by buildRequestParams on every request. setKeyword must run before loadData for the
     * request to carry the new word.
     */
    private String mKeyword = "";

    public ArrayListEx<GameHubSearchAssociateModel> getGameHubs() {
        return mGameHubs;
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    public String getKeyword() {
        return mKeyword;
    }

    //======================================= data loading ================================================

    @Override
    protected ApiType getApiType() {
        return ApiType.DynamicNoNeedCache;
    }

    //======================================= data parsing ================================================

    @Override
    protected void parseResponseData(JSONObject jsonData) {
        JSONArray dataList = JSONUtils.getJSONArray("data", jsonData);
        for (int i = 0; i < dataList.length(); i++) {
            JSONObject dataItem = JSONUtils.getJSONObject(i, dataList);
            GameHubSearchAssociateModel associateModel = new GameHubSearchAssociateModel();
            associateModel.parse(dataItem);
            mGameHubs.add(associateModel);
        }
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        params.put("word", mKeyword);
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "app/forums/android/v2.0/quan-smartSearch.html";
        super.loadData(url, HttpRequestMethod.POST, listener);
    }

    //======================================= data manage ================================================

    @Override
    public boolean isEmpty() {
        return mGameHubs.isEmpty();
    }

    @Override
    protected void clearAllData() {
        mGameHubs.clear();
    }

}
