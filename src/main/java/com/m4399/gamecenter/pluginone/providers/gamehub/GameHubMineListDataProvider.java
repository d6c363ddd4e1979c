/*
 * Loads the user's own game-hub list page by page with POST, 20 items at a time from the base
 * class's startKey. The request also carries the installed-game package string and the device id
 * from the setters. Parsed entries accumulate in mGameHubs until clearAllData empties it, and
 * reset touches only the inherited flags.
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
 * 游戏圈我的列表，数据提供器
 */
public class GameHubMineListDataProvider extends NetworkDataProvider implements IPageDataProvider, IDataProviderResetable {


    private ArrayListEx<GameHubDataModel> mGameHubs;

    /**
     * 已安装游戏的包名
     */
    private String mPackages;

    /**
     * Sent as "deviceId". It stays null until setDeviceId is called.
     */
    private String mDeviceId;

    public GameHubMineListDataProvider(){
        TAG = "GameHubMineListDataProvider";
        mGameHubs = new ArrayListEx<>();
    }

    public ArrayListEx<GameHubDataModel> getGameHubs() {
        return mGameHubs;
    }

    /**
     * The string is sent as given under "packages"; nothing here splits or checks it.
     */
    public void setPackages(String packages) {
        mPackages = packages;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    //======================================= data loading ================================================

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "app/forums/android/v2.0/quan-interest.html";
        super.loadData(url, HttpRequestMethod.POST, listener);
    }

    //======================================= data parsing ================================================

    @Override
    protected void parseResponseData(JSONObject jsonData) {
        // Each page's entries are appended after those already held, so clearAllData must run
        // before a fresh first page.
        JSONArray list = JSONUtils.getJSONArray("list", jsonData);
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = JSONUtils.getJSONObject(i, list);
            GameHubDataModel gameHubDataModel = new GameHubDataModel();
            gameHubDataModel.parse(item);
            mGameHubs.add(gameHubDataModel);
        }
    }

    /**
     * The setters must run before loadData, since both fields are read here on every request.
     */
    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        //limit
        params.put("n", 20);
        params.put("startKey", getStartKey());
        params.put("packages", mPackages);
        params.put("deviceId",mDeviceId);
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
     * Leaves mGameHubs filled, because init only resets the inherited flags.
     */
    @Override
    public void reset() {
        init();
    }
}
