/*
 * Base for downloadable app entries: parse fills identity, display and download fields from a
 * server JSON object, and the IExternAppDataModel methods expose them to the download layer.
 * Subclasses extend parse and clear by calling super first and then reading or resetting their own
 * keys. An entry whose id is zero or negative counts as empty, so a record parsed without a
 * positive "id" is treated as absent.
 */
package com.m4399.gamecenter.pluginone.models.home;

import com.m4399.libs.manager.download.DownloadAppType;
import com.m4399.libs.manager.download.DownloadSource;
import com.m4399.libs.models.IExternAppDataModel;
import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.JSONUtils;

import org.json.JSONObject;

public abstract class ExternalAppBaseModel extends ServerDataModel implements IExternAppDataModel {

    protected int mID;
    protected String mAppName;
    protected String mIconUrl;
    protected String mPackageName;
    protected String mVersionName;
    /**
     * parse never sets this, so it stays 0 unless a subclass assigns it, and getGameRunVersionCode
     * returns that value.
     */
    protected int mVersionCode;
    protected String mMd5;
    protected String mDownLoadUrl;
    protected int mSize;
    protected boolean mIsNeedGplay;
    protected int mIconTagType;

    public int getIconTagType() {
        return mIconTagType;
    }

    public int getID() {
        return mID;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getVersionName() {
        // Appends a fixed suffix to the raw version, so "2.1" from the server is returned as
        // "2.1版本"; a null version gives "null版本".
        return mVersionName + "版本";
    }

    public int getSize() {
        return mSize;
    }

    @Override
    public void parse(JSONObject json) {
        mID = JSONUtils.getInt("id", json);
        mAppName = JSONUtils.getString("appname", json);
        mIconUrl = JSONUtils.getString("icopath", json);
        mPackageName = JSONUtils.getString("packag", json);
        mVersionName = JSONUtils.getString("version", json);
        mMd5 = JSONUtils.getString("md5_file", json);
        mDownLoadUrl = JSONUtils.getString("downurl", json);
        mSize = JSONUtils.getInt("size_byte", json);
        // Any nonzero value, such as 1 or 2, sets the need_gplay flag to true; only 0 sets it to
        // false.
        mIsNeedGplay = (JSONUtils.getInt("need_gplay", json) != 0);
        mIconTagType = JSONUtils.getInt("icon_tag", json);
    }

    @Override
    public boolean isEmpty() {
        return mID <= 0;
    }

    @Override
    public void clear() {
        mID = 0;
        mAppName = "";
        mIconUrl = "";
        mPackageName = "";
        mVersionName = "";
        mVersionCode = 0;
        mMd5 = "";
        mDownLoadUrl = "";
        mSize = 0;
        mIsNeedGplay = false;
        mIconTagType = 0;
    }

    @Override
    public int getGameRunVersionCode() {
        return mVersionCode;
    }

    @Override
    public String getGameName() {
        return mAppName;
    }

    @Override
    public String getDownloadUrl() {
        return mDownLoadUrl;
    }

    @Override
    public String getIconUrl() {
        return mIconUrl;
    }

    @Override
    public String getDownloadMd5() {
        return mMd5;
    }

    @Override
    public long getDownloadSize() {
        return mSize;
    }

    @Override
    public DownloadSource getSource() {
        // Source, stat flag, PPK download, support and emulator answers here are constants, the
        // same for every entry whatever the JSON held.
        return DownloadSource.Market;
    }

    @Override
    public String getStatFlag() {
        return null;
    }

    @Override
    public boolean isPPKDownload() {
        return false;
    }

    @Override
    public boolean isNeedGPlay() {
        return mIsNeedGplay;
    }

    @Override
    public boolean support() {
        return true;
    }

    @Override
    public boolean isSuportEmulator() {
        return true;
    }

    @Override
    public DownloadAppType getDownloadAppType() {
        return DownloadAppType.App;
    }

    @Override
    public int getGameId() {
        return mID;
    }
}
