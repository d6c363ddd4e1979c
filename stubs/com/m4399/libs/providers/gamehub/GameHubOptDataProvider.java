// Stand-in for the host's join/quit provider: posts the hub id, forum id, op and installed flag, and keeps
// the hub id and member count that the server answers.
package com.m4399.libs.providers.gamehub;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.models.gamehub.GameHubOpt;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.NetworkDataProvider;

import org.json.JSONObject;

public class GameHubOptDataProvider extends NetworkDataProvider {
    public static final String URL = "app/forums/android/v2.0/quan-opt.html";

    /** What the server answered: the hub and its member count. */
    public static class OptResult {
        private int mId;
        private int mNum;

        public int getId() {
            return mId;
        }

        public int getNum() {
            return mNum;
        }
    }

    private int mId;
    private int mForums;
    private String mOp;
    private String mInstall;
    private OptResult mOptResult = new OptResult();

    public void clearRequestParams() {
        mId = 0;
        mForums = 0;
        mOp = null;
        mInstall = null;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setForums(int forums) {
        mForums = forums;
    }

    public void setOp(String op) {
        mOp = op;
    }

    public void setInstall(String install) {
        mInstall = install;
    }

    public GameHubOpt getGameHubOpt() {
        return GameHubOpt.valueOfOp(mOp);
    }

    public OptResult getOptResult() {
        return mOptResult;
    }

    @Override
    protected ApiType getApiType() {
        return ApiType.Dynamic;
    }

    @Override
    protected void buildRequestParams(String url, RequestParams params) {
        if (mId != 0) {
            params.put("id", String.valueOf(mId));
        }
        if (mForums != 0) {
            params.put("forumsId", String.valueOf(mForums));
        }
        params.put("op", mOp);
        params.put("installed", mInstall);
    }

    @Override
    protected void parseResponseData(JSONObject data) {
        mOptResult = new OptResult();
        mOptResult.mId = data.optInt("id", mId);
        mOptResult.mNum = data.optInt("num");
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    protected void clearAllData() {
        mOptResult = new OptResult();
    }

    @Override
    public void loadData(ILoadPageEventListener listener) {
        loadData(URL, HttpRequestMethod.POST, listener);
    }
}
