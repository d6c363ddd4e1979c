/*
 * Fetches the earn-money page configuration with a POST: a "config" array of buttons and a "video"
 * object with a URL and title. Buttons whose parsed type is None are dropped, so getButtonList
 * holds only the other types. isEmpty depends on the buttons alone, not on the video. clearAllData
 * resets the list and both video fields together.
 */
package com.m4399.gamecenter.pluginone.providers.earnmoney;

import com.loopj.android.http.RequestParams;
import com.m4399.gamecenter.pluginone.models.earnmoney.EarnMoneyButtonModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EarnMoneyButtonDataProvider extends NetworkDataProvider implements IPageDataProvider {

    private ArrayList<EarnMoneyButtonModel> mButtonList = new ArrayList<EarnMoneyButtonModel>();

    private String mVideoUrl;
    private String mVideoTitle;

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public String getVideoTitle() {
        return mVideoTitle;
    }

    /**
     * 获取按钮列表：对应赚零花钱页面按钮样式
     */
    public ArrayList<EarnMoneyButtonModel> getButtonList() {
        return mButtonList;
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    @Override
    protected void parseResponseData(JSONObject jsonObject) {
        // Models are appended, so the list grows across loads unless clearAllData runs first.
        JSONArray jsonArray = JSONUtils.getJSONArray("config", jsonObject);
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            EarnMoneyButtonModel model = new EarnMoneyButtonModel();
            model.parse(JSONUtils.getJSONObject(i, jsonArray));
            // For example, a config of three entries where one parses to None leaves two buttons.
            if (model.getType() != EarnMoneyButtonModel.EarnMoneyButtonType.None) {
                mButtonList.add(model);
            }
        }
        JSONObject objVideo = JSONUtils.getJSONObject("video", jsonObject);
        mVideoUrl = JSONUtils.getString("url", objVideo);
        mVideoTitle = JSONUtils.getString("title", objVideo);
    }


    /**
     * No request parameters are added here.
     */
    @Override
    protected void buildRequestParams(String url, RequestParams params) {

    }

    @Override
    public boolean isEmpty() {
        return mButtonList.isEmpty();
    }

    @Override
    protected void clearAllData() {
        mButtonList.clear();
        mVideoUrl = null;
        mVideoTitle = null;
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "app/android/v3.2/config-zlhq.html";
        super.loadData(url, HttpRequestMethod.POST, listener);
    }
}
