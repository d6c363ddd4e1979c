/*
 * Loads the recommended game-hub list page by page with GET. Each request asks for 20 items from
 * the base class's startKey and sends the device identifier as "im". Parsed entries accumulate in
 * mGameHubs, and findGameHubDataModelBy looks one up by id.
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

/**
 * 游戏圈热门列表页，数据提供器
 */
public class GameHubHotListDataProvider extends NetworkDataProvider implements IPageDataProvider, IDataProviderResetable{

    /**
     * Holds the entries of every loaded page in order, until clearAllData empties it.
     */
    private ArrayListEx<GameHubDataModel> mGameHubs;

    /**
     * 设备唯一标识
     */
    private String mDeviceIndenfiy;

    public GameHubHotListDataProvider() {
        TAG = "GameHubHotListDataProvider";
        mGameHubs = new ArrayListEx<>();
    }

    public ArrayListEx<GameHubDataModel> getGameHubs() {
        return mGameHubs;
    }

    /**
     * Set this before loadData, because buildRequestParams reads it on every request.
     */
    public void setDeviceIndenfiy(String deviceIndenfiy) {
        mDeviceIndenfiy = deviceIndenfiy;
    }

    //======================================= data loading ================================================

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "app/forums/android/v2.0.2/quan-recommendList.html";
        super.loadData(url, HttpRequestMethod.GET, listener);
    }

    //======================================= data parsing ================================================

    @Override
    protected void parseResponseData(JSONObject jsonData) {
        JSONArray list = JSONUtils.getJSONArray("list", jsonData);
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = JSONUtils.getJSONObject(i, list);
            GameHubDataModel gameHubDataModel = new GameHubDataModel();
            gameHubDataModel.parse(item);
            mGameHubs.add(gameHubDataModel);
        }
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        //limit
        params.put("n", 20);
        // The start key comes from the base class and moves the list forward 20 items per request.
        params.put("startKey", getStartKey());
        params.put("im", mDeviceIndenfiy);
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

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    /**
     * A linear scan that skips null entries and returns the first model with that id, or null when
     * no loaded page has it.
     */
    public GameHubDataModel findGameHubDataModelBy(int gameHubId){
        GameHubDataModel model = null;
        for (int i = 0;i < mGameHubs.size();i++){
            GameHubDataModel gameHubDataModel = mGameHubs.get(i);
            if (gameHubDataModel!=null && gameHubDataModel.getId() == gameHubId){
                    model = gameHubDataModel;
                    break;
            }
        }

        return model;
    }

    /**
     * Resets only the inherited flags; the loaded hubs stay in mGameHubs.
     */
    @Override
    public void reset() {
        init();
    }

}
