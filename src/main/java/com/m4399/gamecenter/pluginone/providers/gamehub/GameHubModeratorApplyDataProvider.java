/*
 * Sends a moderator application for one forum as a single POST. The setters fill the form fields,
 * and loadData then posts them. buildRequestParams maps each field to its request name, and the
 * response body is not read. isEmpty always returns false and clearAllData does nothing, since the
 * provider keeps no list.
 */
package com.m4399.gamecenter.pluginone.providers.gamehub;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;

import org.json.JSONObject;

/**
 * 版主申请数据提供器
 */
public class GameHubModeratorApplyDataProvider extends NetworkDataProvider{

    /**
     * Sent as "forumsId". It is 0 until setForumId is called.
     */
    private int mForumId;

    private String mOnlineDuration;

    private String mAge;

    private String mQQ;

    private String mApplyReason;

    public GameHubModeratorApplyDataProvider(){
        TAG = "GameHubModeratorApplyDataProvider";
    }

    public void setForumId(int forumId) {
        mForumId = forumId;
    }

    public void setOnlineDuration(String onlineDuration) {
        mOnlineDuration = onlineDuration;
    }

    public void setAge(String age) {
        mAge = age;
    }

    public void setQQ(String QQ) {
        mQQ = QQ;
    }

    public void setApplyReason(String applyReason) {
        mApplyReason = applyReason;
    }

    //============================================ data loading =========================================

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "app/forums/android/v2.1.1/thread-applyModerator.html";
        super.loadData(url, HttpRequestMethod.POST, listener);
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.DynamicNoNeedCache;
    }

    //============================================= data parsing ========================================

    @Override
    protected void parseResponseData(JSONObject jsonData) {

    }

    /**
     * Maps the fields to request names: online duration becomes "onlineTime" and the reason
     * becomes "desc". A setter left uncalled sends its field's default value.
     */
    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        params.put("forumsId",mForumId);
        params.put("onlineTime",mOnlineDuration);
        params.put("age",mAge);
        params.put("qq",mQQ);
        params.put("desc",mApplyReason);
    }

    //============================================= data manage ========================================

    @Override
    public boolean isEmpty() {
        // Never reports empty, because this provider holds no list to count.
        return false;
    }

    @Override
    protected void clearAllData() {

    }
}
