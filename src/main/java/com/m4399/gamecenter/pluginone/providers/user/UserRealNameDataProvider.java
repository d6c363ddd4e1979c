/*
 * Stores a real name through setRealName on a network provider whose request hooks are all empty.
 * loadData sends nothing, parseResponseData and buildRequestParams do nothing, and isEmpty always
 * returns false, so no method here reads the stored name.
 */
package com.m4399.gamecenter.pluginone.providers.user;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;

import org.json.JSONObject;

/**
 * 用户实名认证
 */
public class UserRealNameDataProvider extends NetworkDataProvider implements IPageDataProvider {


    private String mRealName;

    @Override
    protected ApiType getApiType() {
        return ApiType.DynamicNoNeedCache;
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {

    }

    @Override
    protected void parseResponseData(JSONObject jsonObject) {

    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {

    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    protected void clearAllData() {
    }

    public void setRealName(String realName) {
        this.mRealName = realName;
    }
}
