/*
 * Fetches one user's profile and parses it into a single UserInfoModel created in the constructor.
 * The user is picked by the id set through setPtUid, or failing that by setUid. reset clears the
 * model and then calls the inherited init, so the provider can be reused for another user.
 */
package com.m4399.gamecenter.pluginone.providers.user;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.models.user.UserInfoModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IDataProviderResetable;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;

import org.json.JSONObject;

/**
 * 用户详情页 provider
 */
public class UserInfoProvider extends NetworkDataProvider implements IPageDataProvider, IDataProviderResetable {

    private UserInfoModel mUserInfoModel;
    private String mUid;
    private String mPtUid;

    public UserInfoProvider() {
        TAG = "UserInfoProvider";
        mUserInfoModel = new UserInfoModel();
    }

    public void setPtUid(String ptUid) {
        this.mPtUid = ptUid;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    /**
     * Returns the same instance every time, so callers see whatever the last parse wrote into it.
     */
    public UserInfoModel getUserMindInfoModel() {
        return mUserInfoModel;
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "app/android/v3.3/user-info.html";
        super.loadData(url, HttpRequestMethod.GET, listener);
    }

    @Override
    protected void parseResponseData(JSONObject data) {
        mUserInfoModel.parse(data);
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        // Only one id is sent, and pt_uid wins whenever it is non-empty. For example, ptUid ""
        // with uid "42" sends uid=42, while ptUid "7" sends pt_uid=7 and no uid.
        if (!TextUtils.isEmpty(mPtUid))
            params.put("pt_uid", mPtUid);
        else
            params.put("uid", mUid);
    }

    @Override
    public boolean isEmpty() {
        return mUserInfoModel.isEmpty();
    }

    @Override
    protected void clearAllData() {
        mUserInfoModel.clear();
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    @Override
    public void reset() {
        // The model is cleared before init runs, so init starts from an empty model.
        clearAllData();
        init();
    }
}
