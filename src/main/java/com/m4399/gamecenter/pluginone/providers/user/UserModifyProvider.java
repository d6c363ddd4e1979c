/*
 * Submits profile edits as a POST in which only the fields that were set go into the request, with
 * optional background and avatar image files attached when they exist on disk. The setters stage
 * values and buildRequestParams reads them at request time, so every change must be set before
 * loadData. The reply may carry new image URLs under sface and background, which parseResponseData
 * stores for getUserIconUrl and getBackgroundUrl.
 */
package com.m4399.gamecenter.pluginone.providers.user;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.JSONUtils;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public class UserModifyProvider extends NetworkDataProvider {

    private String mNick;
    private String mFeel;
    private String mSex;
    private String mAddress;
    /**
     * 0 means not set, and in that case no birthday is sent.
     */
    private long mBirthday;
    private String mPhone;
    private File mBgFile;
    private File mHeadFile;
    /**
     * These hold the last URLs returned by the server; a reply without the key keeps the earlier
     * value.
     */
    private String mResponseUserIconUrl;
    private String mResponseBackgroundUrl;


    public UserModifyProvider() {

        TAG = "UserModifyProvider";
    }


    @Override
    public void loadData(ILoadPageEventListener listener) {
        String url = "app/android/v2.1.1/user-modify.html";
        super.loadData(url, HttpRequestMethod.POST, listener);
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.DynamicNoNeedCache;
    }

    @Override
    protected void parseResponseData(JSONObject data) {
        // The has() checks keep earlier URLs when a reply omits a field, rather than overwriting
        // them with a default.
        if (data.has("sface")) {
            mResponseUserIconUrl = JSONUtils.getString("sface", data);
        }
        if (data.has("background")) {
            mResponseBackgroundUrl = JSONUtils.getString("background", data);
        }
    }

    public String getUserIconUrl() {
        return mResponseUserIconUrl;
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        // Null and empty strings both count as unset, so an empty value cannot be sent to clear a
        // field.
        if (!TextUtils.isEmpty(mNick)) {
            params.put("nick", mNick);
        }
        if (!TextUtils.isEmpty(mFeel)) {
            params.put("feel", mFeel);
        }
        if (!TextUtils.isEmpty(mSex)) {
            params.put("sex", mSex);
        }
        if (!TextUtils.isEmpty(mAddress)) {
            // The staged address is sent under the key city.
            params.put("city", mAddress);
        }
        if (mBirthday != 0) {
            params.put("birthday", mBirthday);
        }
        if (!TextUtils.isEmpty(mPhone)) {
            params.put("phone", mPhone);
        }
        // A file is attached only if it exists when the params are built. If put still throws
        // FileNotFoundException, the exception is logged and the request goes out without that
        // image.
        if (mBgFile != null && mBgFile.exists()) {
            try {
                params.put("bg", mBgFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (mHeadFile != null && mHeadFile.exists()) {
            try {
                // The avatar file is sent under the key image.
                params.put("image", mHeadFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    protected void clearAllData() {
    }


    public void setNick(String nick) {
        this.mNick = nick;
    }

    public void setFeel(String feel) {
        this.mFeel = feel;
    }

    public void setSex(String sex) {
        this.mSex = sex;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public void setBirthday(long birthday) {
        this.mBirthday = birthday;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public void setBgFile(File bgFile) {
        this.mBgFile = bgFile;
    }

    public void setHeadFile(File headFile) {
        this.mHeadFile = headFile;
    }

    /**
     * Reads the same field as getUserIconUrl.
     */
    public String getResponseUserIconUrl() {
        return mResponseUserIconUrl;
    }

    public String getNick() {
        return mNick;
    }

    public String getFeel() {
        return mFeel;
    }

    public String getSex() {
        return mSex;
    }

    public String getAddress() {
        return mAddress;
    }

    public long getBirthday() {
        return mBirthday;
    }

    public String getPhone() {
        return mPhone;
    }

    public File getBgFile() {
        return mBgFile;
    }

    public File getHeadFile() {
        return mHeadFile;
    }

    /** The server's message on the last reply. */
    public String getResopnseMessage() {
        return getResponseMessage();
    }

    /** The cover URL of the last reply that carried one. */
    public String getBackgroundUrl() {
        return mResponseBackgroundUrl;
    }
}
