/*
 * Loads pages of news entries with GET from the array under "data", appending each parsed
 * DataNewsModel to dataNewsList. Each request sends mGid, mPackage, the optional mKey, the base
 * class's startKey and a limit of 20. clearAllData empties the list.
 */
package com.m4399.gamecenter.pluginone.providers.gamehub;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.m4399.gamecenter.pluginone.models.gamehub.DataNewsModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameHubNewsListProvider extends GameHubVideoNewsBaseListProvider {

    private String mPackage;
    private ArrayList<DataNewsModel> dataNewsList;

    public GameHubNewsListProvider() {
        TAG = "GameHubNewsListProvider";
        dataNewsList = new ArrayList<>();
    }

    public ArrayList<DataNewsModel> getDataNewsList() {
        return dataNewsList;
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Static;
    }

    /**
     * Entries are appended, so a fresh first page needs clearAllData to run first.
     */
    @Override
    protected void parseResponseData(JSONObject jsonData) {
        JSONArray jsonArray = JSONUtils.getJSONArray("data", jsonData);
        for (int i = 0; i < jsonArray.length(); ++i) {
            DataNewsModel dataNewsModel = new DataNewsModel();
            dataNewsModel.parse(JSONUtils.getJSONObject(i, jsonArray));
            dataNewsList.add(dataNewsModel);
        }
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        params.put("gid",mGid);
        params.put("package", mPackage);
        // A null or empty key is left out of the request altogether rather than sent blank.
        if (!TextUtils.isEmpty(mKey)){
            params.put("key",mKey);
        }
        params.put("startKey",getStartKey());
        params.put("n",20);
    }

    @Override
    public boolean isEmpty() {
        return dataNewsList.isEmpty();
    }

    @Override
    protected void clearAllData() {
        dataNewsList.clear();
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "app/android/v2.1.1/news-list.html";
        super.loadData(url, HttpRequestMethod.GET, listener);
    }
}
