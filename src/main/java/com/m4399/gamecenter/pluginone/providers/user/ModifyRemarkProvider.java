/*
 * Sends a POST that sets the remark for one friend, identified by fid, and ignores the reply body.
 * Callers set the friend id and the remark text through the setters before loadData, because
 * buildRequestParams reads both fields when the request is built.
 */
package com.m4399.gamecenter.pluginone.providers.user;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;

import org.json.JSONObject;

/**
 * 修改好友备注provider
 */
public class ModifyRemarkProvider extends NetworkDataProvider {

    private String mFid;
    private String mRemark;

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "app/android/v2.1.1/friend-modifyremark.html";
        super.loadData(url, HttpRequestMethod.POST, listener);
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        params.put("fid", mFid);
        params.put("remark", mRemark);
    }

    @Override
    protected void parseResponseData(JSONObject data) {

    }

    @Override
    public boolean isEmpty() {
        // Always reports data present, since no reply data is parsed or kept.
        return false;
    }

    @Override
    protected void clearAllData() {

    }

    public void setFid(String fid) {
        mFid = fid;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }
}
