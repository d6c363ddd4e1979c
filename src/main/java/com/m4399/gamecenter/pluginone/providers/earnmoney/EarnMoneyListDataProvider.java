/*
 * Loads the earn-money channel list together with a tutorial news id and an optional video,
 * sending the app's channel and version code as parameters. Each entry in the "jfq" array becomes
 * an EarnMoneyChannalModel appended to the list. The provider counts as empty only when there are
 * no channels and the news id is 0, so a response carrying just the news id still counts as data.
 */
package com.m4399.gamecenter.pluginone.providers.earnmoney;

import com.loopj.android.http.RequestParams;
import com.m4399.gamecenter.pluginone.models.earnmoney.EarnMoneyChannalModel;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EarnMoneyListDataProvider extends NetworkDataProvider implements IPageDataProvider {

    private ArrayList<EarnMoneyChannalModel> mChannalList = new ArrayList<EarnMoneyChannalModel>();
    private int mNewsId;
    private String mVideoURL;
    public String mVideoTitle;

    public String getVideoURL() {
        return mVideoURL;
    }

    public String getVideoTitle() {
        return mVideoTitle;
    }

    /**
     * 获取渠道集合
     */
    public ArrayList<EarnMoneyChannalModel> getChannals() {
        return mChannalList;
    }

    /**
     * 提现教程Id
     */
    public int getNewsId() {
        return mNewsId;
    }

    @Override
    protected void parseResponseData(JSONObject content) {
        // The tutorial id is the "id" of the nested "news" object.
        JSONObject idObject = JSONUtils.getJSONObject("news", content);
        mNewsId = JSONUtils.getInt("id", idObject);
        JSONArray channalArray = JSONUtils.getJSONArray("jfq", content);
        // Channels are appended, so repeated loads add to earlier ones until clearAllData runs.
        for (int i = 0; i < channalArray.length(); i++) {
            JSONObject jsonobject = JSONUtils.getJSONObject(i, channalArray);
            EarnMoneyChannalModel model = new EarnMoneyChannalModel();
            model.parse(jsonobject);
            mChannalList.add(model);
        }
        JSONObject video = JSONUtils.getJSONObject("video", content);
        // The video block is optional; without it the URL and title keep their previous values.
        if (video != null) {
            mVideoURL = JSONUtils.getString("url", video);
            mVideoTitle = JSONUtils.getString("title", video);
        }
    }

    @Override
    public boolean isEmpty() {
        // Zero channels with news id 12 is not empty; zero channels with news id 0 is.
        return mChannalList.isEmpty() && mNewsId == 0;
    }

    @Override
    protected void clearAllData() {
        mChannalList.clear();
        mNewsId = 0;
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        // Both values are read from the app startup config at request time.
        params.put("qudao", ApplicationBase.getApplication().getAppStartupConfig().getChannel());
        params.put("version_code", ApplicationBase.getApplication().getAppStartupConfig().getVersionCode());
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "app/android/v2.1.2/config-jfq.html";
        super.loadData(url, HttpRequestMethod.GET, listener);
    }
}
