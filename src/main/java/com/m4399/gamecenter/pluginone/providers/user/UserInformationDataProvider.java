/*
 * Loads a real name and contact details with a GET that sends no parameters, and stores each value
 * in a plain field exposed through a getter. The reply holds realname at the top level and the
 * rest inside a nested contact object. Each parse overwrites every field, and no list or model is
 * kept.
 */
package com.m4399.gamecenter.pluginone.providers.user;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public class UserInformationDataProvider extends NetworkDataProvider implements IPageDataProvider {

    private String mRealName;
    private int mContactID;
    private String mPhoneNum;
    private String mQQ;
    private String mAddress;
    private String mFullName;
    private String mCity;

    public String getRealName() {
        return mRealName;
    }

    public int getContactID() {
        return mContactID;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

    public String getQQ() {
        return mQQ;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getFullName() {
        return mFullName;
    }

    public String getCity() {
        return mCity;
    }


    /**
     * Changes only the local copy; it is never sent, because buildRequestParams adds nothing.
     */
    public void setRealName(String realName) {
        this.mRealName = realName;
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.DynamicNoNeedCache;
    }

    @Override
    protected void parseResponseData(JSONObject data) {
        // realname comes from the top level; every field below it is read from the contact object.
        mRealName = JSONUtils.getString("realname", data);
        JSONObject contact = JSONUtils.getJSONObject("contact", data);
        // The contact id is read as an int, unlike the string fields around it.
        mContactID = JSONUtils.getInt("id", contact);
        mPhoneNum = JSONUtils.getString("phone", contact);
        mQQ = JSONUtils.getString("qq", contact);
        mAddress = JSONUtils.getString("address", contact);
        mFullName = JSONUtils.getString("full_name", contact);
        mCity = JSONUtils.getString("city", contact);
    }

    @Override
    protected void buildRequestParams(String url, RequestParams requestParams) {
    }

    @Override
    public boolean isEmpty() {
        // Always reports data present, even before a load, so the getters can still return null or
        // 0 at that point.
        return false;
    }

    @Override
    protected void clearAllData() {

    }

    @Override
    public void loadData(ILoadPageEventListener iLoadPageEventListener) {
        String url = "app/android/v3.0/user-modifyInfo.html";
        super.loadData(url, HttpRequestMethod.GET, iLoadPageEventListener);
    }
}
