/*
 * Loads the thread list of the user whose id is passed to the constructor, page by page from a
 * fixed GET endpoint. Each response's data array is parsed into UserTopicModel entries appended to
 * one list, which getTopicList exposes and which isEmpty and clearAllData check and empty.
 * reloadData notifies the base class that a reload is starting, then issues the same request as
 * loadData.
 */
package com.m4399.gamecenter.pluginone.providers.user;

import com.loopj.android.http.RequestParams;
import com.m4399.gamecenter.pluginone.models.user.UserTopicModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户帖子列表加载逻辑
 */
public class UserTopicProvider extends NetworkDataProvider implements IPageDataProvider {

    /**要查询的用户id**/
    private String mPtUid;

    /**帖子列表**/
    private List<UserTopicModel> mTopicList;
    public UserTopicProvider(String ptUid) {
        this.mPtUid = ptUid;
        // The user id is fixed at construction and has no setter, so querying a different user
        // needs a new provider.
        mTopicList = new ArrayList<UserTopicModel>();
    }

    /**
     * 获取帖子列表
     * @return 帖子列表
     */
    public List<UserTopicModel> getTopicList() {
        return mTopicList;
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.DynamicNoNeedCache;
    }

    @Override
    protected void parseResponseData(JSONObject jsonObject) {
        JSONArray jArray = JSONUtils.getJSONArray("data", jsonObject);
        for(int i = 0 ; i < jArray.length() ; i++) {
            JSONObject json = JSONUtils.getJSONObject(i, jArray);
            UserTopicModel model = new UserTopicModel();
            // Field mapping for each element is left to UserTopicModel.parse. Pages append to the
            // list rather than replace it.
            model.parse(json);
            mTopicList.add(model);
        }
    }

    @Override
    protected void buildRequestParams(String url, RequestParams requestParams) {
        requestParams.put("ptUid" , mPtUid);
        // The start key comes from the base class, so paging position is not tracked here; no page
        // size is sent.
        requestParams.put("startKey", getStartKey());
    }

    @Override
    public void reloadData(ILoadPageEventListener listener) {
        // The base class is notified first, then the request goes out exactly as in loadData.
        super.notifyBeginReloading();
        loadData(listener);
    }

    @Override
    public boolean isEmpty() {
        return mTopicList.size() == 0;
    }

    @Override
    protected void clearAllData() {
        mTopicList.clear();
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "app/forums/android/v2.3/thread-mine.html";
        loadData(url , HttpRequestMethod.GET , listener);
    }
}
