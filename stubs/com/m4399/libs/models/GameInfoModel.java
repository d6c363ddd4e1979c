// Stand-in for the host's game of a list, read from the server's JSON (id, appname, packag, icopath,
// downurl, md5_file, size_byte, statFlag, state, type).
package com.m4399.libs.models;

import com.m4399.libs.manager.download.DownloadAppType;
import com.m4399.libs.manager.download.DownloadSource;

import org.json.JSONObject;

public class GameInfoModel extends ServerDataModel implements IExternAppDataModel {
    private int mGameId;
    private String mAppName;
    private String mPackageName;
    private String mIconUrl;
    private String mDownloadUrl;
    private String mMd5;
    private long mSize;
    private String mStatFlag;
    private int mState;
    private int mGameType;

    @Override
    public void parse(JSONObject json) {
        mGameId = json.optInt("id");
        mAppName = json.optString("appname");
        mPackageName = json.optString("packag");
        mIconUrl = json.optString("icopath");
        mDownloadUrl = json.optString("downurl");
        mMd5 = json.optString("md5_file");
        mSize = json.optLong("size_byte");
        mStatFlag = json.optString("statFlag");
        mState = json.optInt("state");
        mGameType = json.optInt("type");
    }

    @Override
    public boolean isEmpty() {
        return mGameId == 0;
    }

    @Override
    public void clear() {
        mGameId = 0;
        mAppName = null;
        mPackageName = null;
    }

    @Override
    public String getPackageName() {
        return mPackageName;
    }

    public String getAppName() {
        return mAppName;
    }

    /** 1: the game can be downloaded; others only announce it. */
    public int getState() {
        return mState;
    }

    public int getGameType() {
        return mGameType;
    }

    @Override
    public int getGameRunVersionCode() {
        return 0;
    }

    @Override
    public String getGameName() {
        return mAppName;
    }

    @Override
    public String getDownloadUrl() {
        return mDownloadUrl;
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
        return DownloadSource.Market;
    }

    @Override
    public String getStatFlag() {
        return mStatFlag;
    }

    @Override
    public boolean isPPKDownload() {
        return false;
    }

    @Override
    public boolean isNeedGPlay() {
        return false;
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
        return DownloadAppType.Game;
    }

    @Override
    public int getGameId() {
        return mGameId;
    }
}
