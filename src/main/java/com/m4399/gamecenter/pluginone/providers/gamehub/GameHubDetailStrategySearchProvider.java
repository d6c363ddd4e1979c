/*
 * Searches a game's articles by keyword in one of two modes, chosen with setSearchType.
 * LenovoSearch posts to the soSmart endpoint without a start key, while DefaultSearch posts to the
 * search endpoint with the base class start key. Call setWord, setGameId and setSearchType before
 * loadData. Each response replaces the list that getSearchModelList returns. reset empties that
 * list and sets the start key to an empty string before calling init.
 */
package com.m4399.gamecenter.pluginone.providers.gamehub;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.models.gamehub.GameHubDetailStrategySearchModel;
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

/**
 * 着迷要害的搜索
 */
public class GameHubDetailStrategySearchProvider extends NetworkDataProvider implements IPageDataProvider, IDataProviderResetable {

    private ArrayList<GameHubDetailStrategySearchModel> mSearchModelList;
    private String mWord;
    private String mGameId;
    private StrategySearchType mSearchType;

    public GameHubDetailStrategySearchProvider() {
        TAG = "GameHubDetailStrategySearchProvider";
        mSearchModelList = new ArrayList<>();
    }

    /**
     * 关键字搜索的类型
     *
     * @param type 是模糊搜索或查询
     */
    public void setSearchType(StrategySearchType type) {
        mSearchType = type;
    }

    /**
     * 获得要害搜索数据模型
     *
     * @return 搜索要害数据模型
     */
    public ArrayList<GameHubDetailStrategySearchModel> getSearchModelList() {
        return mSearchModelList;
    }

    /**
     * 设置key
     *
     * @param key 要搜索的关键字
     */
    public void setWord(String key) {
        mWord = key;
    }

    /**
     * 获取搜索的关键字
     *
     * @return 搜索的关键字
     */
    public String getWord() {
        return mWord;
    }

    /**
     * 设置游戏gameId
     *
     * @param gameId 游戏gameId
     */
    public void setGameId(String gameId) {
        mGameId = gameId;
    }

    /**
     * 获取游戏的gameId
     *
     * @return 游戏id
     */
    public String getGameId() {
        return mGameId;
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    @Override
    protected void parseResponseData(JSONObject content) {
        // The list is cleared before the new items are added, so it holds only the latest response
        // and earlier pages are dropped rather than appended.
        clearAllData();
        //要害搜索
        JSONArray resultArray = JSONUtils.getJSONArray("data",content);

        // One model is made per array element, in array order; for example, three entries under
        // "data" give a list of three models.
        for (int i = 0; i < resultArray.length(); i++) {
            GameHubDetailStrategySearchModel searchModel = new GameHubDetailStrategySearchModel();
            searchModel.parse(JSONUtils.getJSONObject(i,resultArray));
            mSearchModelList.add(searchModel);
        }
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        params.put("n", 20);
        params.put("word", mWord);
        params.put("gameId", mGameId);
        // Only DefaultSearch sends startKey, so LenovoSearch requests carry just n, word and
        // gameId.
        if(mSearchType == StrategySearchType.DefaultSearch ){
            params.put("startKey", getStartKey());
        }
    }

    @Override
    public boolean isEmpty() {
        return mSearchModelList.isEmpty();
    }

    @Override
    protected void clearAllData() {
        mSearchModelList.clear();
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        // While mSearchType is null the url stays empty, which makes setSearchType a precondition
        // for loading.
        String url = "";
        if (mSearchType == StrategySearchType.LenovoSearch ) {
            url = "app/android/v2.1.1/news-soSmart.html";
        } else if (mSearchType == StrategySearchType.DefaultSearch){
            url = "app/android/v2.1.1/news-search.html";
        }

        // Both modes use POST, unlike the GET requests of the other list providers here.
        super.loadData(url, HttpRequestMethod.POST, listener);
    }

    @Override
    public void reset() {
        mSearchModelList.clear();
        // The list and the start key are cleared before init, so the next search begins with no
        // earlier results.
        setStartKey("");
        init();
    }

    /**
     * 关键字搜索类型
     */
    public enum StrategySearchType{
        LenovoSearch,         //模糊搜索
        DefaultSearch,        //关键字查询
    }
}
