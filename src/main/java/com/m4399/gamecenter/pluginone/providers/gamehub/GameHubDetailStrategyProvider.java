/*
 * Loads a game's article list page by page with GET requests. setGameId must be called before
 * loadData. buildRequestParams then adds the game id, the start key and a page size of 20, and
 * each response is parsed into the single model that getStrageModel returns.
 */
package com.m4399.gamecenter.pluginone.providers.gamehub;

import com.loopj.android.http.RequestParams;
import com.m4399.gamecenter.pluginone.models.gamehub.GameHubDetailStrageModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;

import org.json.JSONObject;

/**
 * 合度要害数据加载
 */
public class GameHubDetailStrategyProvider extends NetworkDataProvider implements IPageDataProvider {

    //网络请求参数
    private String gameId;
    private GameHubDetailStrageModel mStrageModel;

    public GameHubDetailStrategyProvider(){
        TAG = "GameHubDetailStrategyProvider";
        mStrageModel = new GameHubDetailStrageModel();
    }

    public GameHubDetailStrageModel getStrageModel(){
        return mStrageModel;
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Static;
    }

    @Override
    protected void parseResponseData(JSONObject content) {
        mStrageModel.parse(content);
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        // gameId stays null until setGameId is called, and it is sent as it stands.
        params.put("gameId",gameId);
        params.put("startKey", getStartKey());
        params.put("n", 20);
    }

    @Override
    public boolean isEmpty() {
        return mStrageModel.isEmpty();
    }

    @Override
    protected void clearAllData() {
        mStrageModel.clear();
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url =  "app/android/v2.1.1/news-gameIndex.html";
        super.loadData(url, HttpRequestMethod.GET, listener);
    }

    public void setGameId(String gameId){
        this.gameId = gameId;
    }
}
